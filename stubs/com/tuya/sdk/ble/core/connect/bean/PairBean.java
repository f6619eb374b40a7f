// Stand-in for the BLE SDK's record of one device being connected or paired.
package com.tuya.sdk.ble.core.connect.bean;

import java.util.Map;

public class PairBean {
    public String address;
    public boolean isForce;
    public int deviceType;
    public String loginKey;
    public String devId;
    public boolean directly;
    public boolean isPaired;
    public String uuid;
    public String productId;
    public String devName;
    // firmware (dv), MCU (mv) and protocol (pv) versions reported to the cloud
    public String dv;
    public String mv;
    public String pv;
    public boolean noConfig;

    public boolean isNoConfig() {
        return noConfig;
    }
    public boolean isBind;
    public boolean isShare;
    public Map<String, Object> params;
}
