// Stand-in for the security SDK's answer to "which mode is the home in" (outside code).
package com.tuya.sdk.security.bean;

import com.tuya.sdk.security.enums.ModeType;

public class HomeModeGetBean {
    public ModeType mode = ModeType.UNDEFINE;
}
