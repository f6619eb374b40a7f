// Stand-in for the vendor BLE SDK's kinds of a found BLE device: which provider found it (single BLE
// or mesh) and how it pairs. Each type's string is its own name.
package com.tuya.smart.android.ble.api;

public enum BleConfigType {
    PROVIDER_SINGLE_BLE, PROVIDER_MESH,
    CONFIG_TYPE_SINGLE, CONFIG_TYPE_WIFI, CONFIG_TYPE_CAT1, CONFIG_TYPE_WIFI_P4_PLUS_BLE_FIRST, CONFIG_TYPE_TOGETHER;

    public String getType() {
        return name();
    }
}
