// Stand-in for the security SDK's online home state (outside code): the armed mode and the gateways.
package com.tuya.sdk.security.bean.armed.state;

import com.tuya.sdk.security.enums.ModeType;

import java.util.ArrayList;
import java.util.List;

public class HomeStateBean extends HomeBaseStateBean {
    public ModeType armedMode = ModeType.UNDEFINE;
    public List<String> gatewayList = new ArrayList<>();
}
