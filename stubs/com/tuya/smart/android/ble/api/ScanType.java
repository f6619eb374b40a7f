// Stand-in for the vendor BLE SDK's kinds of devices a BLE scan looks for.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE, SINGLE_QR, MESH, SIG_MESH, TY_BEACON, NORMAL
}
