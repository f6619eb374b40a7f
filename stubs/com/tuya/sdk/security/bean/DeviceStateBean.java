// Stand-in for the security SDK's per-gateway arming state (outside code); state "done" when armed.
package com.tuya.sdk.security.bean;

public class DeviceStateBean {
    public String devId;
    public String state;
}
