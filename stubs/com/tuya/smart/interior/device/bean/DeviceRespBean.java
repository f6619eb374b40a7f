// Stand-in for the vendor SDK's device record of the user's device list: uuid, MAC address and the
// data points last reported.
package com.tuya.smart.interior.device.bean;

import java.util.Map;

public class DeviceRespBean {
    private String uuid;
    private String mac;
    private Map<String, Object> dps;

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

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }
}
