// Stand-in for the vendor SDK's device business properties (BLE capability bits, OTA status).
package com.tuya.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private String bluetoothCapability;
    private Integer otaUpgradeStatus = 0;

    public String getBluetoothCapability() { return bluetoothCapability; }
    public void setBluetoothCapability(String bluetoothCapability) { this.bluetoothCapability = bluetoothCapability; }
    public Integer getOtaUpgradeStatus() { return otaUpgradeStatus; }
    public void setOtaUpgradeStatus(Integer otaUpgradeStatus) { this.otaUpgradeStatus = otaUpgradeStatus; }
}
