// Stand-in for the vendor BLE SDK's Bluetooth classic state of a device: its address and whether the
// phone is bonded with it.
package com.tuya.smart.android.ble.api;

public class BluetoothBondStateBean {
    public String mac;
    public boolean pair;
}
