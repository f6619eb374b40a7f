// Stand-in for the BLE SDK's record of a device found by a scan.
package com.tuya.sdk.ble.core.bean;

public class BLEScanDevBean {
    public String name;
    public String address;
    public String mac;
    public int rssi;
    public int deviceType;
    public String devUuId;
    public boolean isBind;
    public boolean isShare;
}
