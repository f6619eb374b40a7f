// Stand-in for the security SDK's abnormal device entry (outside code).
package com.tuya.sdk.security.bean.armed;

public class AbnormalDeviceBean {
    public String deviceId;
}
