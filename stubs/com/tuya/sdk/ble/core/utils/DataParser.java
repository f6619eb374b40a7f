// Stand-in for the BLE SDK's frame printer (com.tuya.sdk.ble.core.utils.DataParser).
package com.tuya.sdk.ble.core.utils;

public class DataParser {

    public static String bytesToString(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }
}
