// Stand-in for the vendor SDK's device record of the user's device list: uuid and MAC address.
package com.tuya.smart.interior.device.bean;

public class DeviceRespBean {
    private String uuid;
    private String mac;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
