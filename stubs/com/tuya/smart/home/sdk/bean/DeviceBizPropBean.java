// Stand-in for the vendor SDK's device business properties (BLE capability bits, OTA status, beacon
// category).
package com.tuya.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private String bluetoothCapability;
    private Integer otaUpgradeStatus = 0;
    private String devId;
    private String beaconCategory;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getBeaconCategory() { return beaconCategory; }
    public void setBeaconCategory(String beaconCategory) { this.beaconCategory = beaconCategory; }

    public String getBluetoothCapability() { return bluetoothCapability; }
    public void setBluetoothCapability(String bluetoothCapability) { this.bluetoothCapability = bluetoothCapability; }
    public Integer getOtaUpgradeStatus() { return otaUpgradeStatus; }
    public void setOtaUpgradeStatus(Integer otaUpgradeStatus) { this.otaUpgradeStatus = otaUpgradeStatus; }
}
