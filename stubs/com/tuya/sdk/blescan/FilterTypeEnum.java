// Stand-in for the BLE scanner bundled with the vendor SDK (com.tuya.sdk.blescan): scans the
// device stand-ins of standin.ble.BleRadio.
package com.tuya.sdk.blescan;

public enum FilterTypeEnum {
    /** Reports every device found. */
    ADD
}
