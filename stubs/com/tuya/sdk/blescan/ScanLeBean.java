// Stand-in for the BLE scanner bundled with the vendor SDK (com.tuya.sdk.blescan): scans the
// device stand-ins of standin.ble.BleRadio.
package com.tuya.sdk.blescan;

import android.bluetooth.BluetoothDevice;

public class ScanLeBean {
    public String name;
    public String address;
    public int rssi;
    public byte[] scanRecord;
    public BluetoothDevice device;
}
