// Stand-in for the BLE SDK's ASCII helper (com.tuya.sdk.ble.core.utils.ASCUtils).
package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

public class ASCUtils {

    public static String byteToString(byte[] b) {
        return new String(b, StandardCharsets.US_ASCII);
    }
}
