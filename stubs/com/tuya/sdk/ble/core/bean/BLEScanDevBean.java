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
    public String category;

    public boolean isDevUUIDEquals(BLEScanDevBean other) {
        return other != null && devUuId != null && devUuId.equals(other.devUuId);
    }

    public boolean isAddressEquals(BLEScanDevBean other) {
        return other != null && address != null && address.equals(other.address);
    }

    /** Takes over everything the other record says. */
    public void copyObj(BLEScanDevBean other) {
        name = other.name;
        address = other.address;
        mac = other.mac;
        rssi = other.rssi;
        deviceType = other.deviceType;
        devUuId = other.devUuId;
        isBind = other.isBind;
        isShare = other.isShare;
        category = other.category;
    }
}
