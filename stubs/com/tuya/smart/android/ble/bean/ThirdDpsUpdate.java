// Stand-in for the BLE SDK's third-party DP update bean (outside code): the DPs a flow reports, where
// they came from, and when (seconds since the epoch).
package com.tuya.smart.android.ble.bean;

import java.util.Map;

public class ThirdDpsUpdate {
    public final Map<String, Object> dpsMap;
    public final boolean online;
    public final boolean bluetooth;
    public final boolean cloud;
    public final int time;

    public ThirdDpsUpdate(Map<String, Object> dpsMap, boolean online, boolean bluetooth, boolean cloud, int time) {
        this.dpsMap = dpsMap;
        this.online = online;
        this.bluetooth = bluetooth;
        this.cloud = cloud;
        this.time = time;
    }

    public Map<String, Object> getDpsMap() {
        return dpsMap;
    }
}
