// Stand-in for the BLE SDK's second byte helper (com.tuya.sdk.ble.core.utils.ByteUtils): hex text
// for logs and the few integer forms the SAE socket code reads and writes.
package com.tuya.sdk.ble.core.utils;

public class ByteUtils {

    public static String bytesToHexString(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }

    public static String parse(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }

    public static int byte2ToInt(byte[] b) {
        return ByteUtil.byte2ToInt(b);
    }

    public static int byte4ToInt(byte[] b, int off) {
        return ByteUtil.byte4ToInt(b, off);
    }

    /** "HH:mm" to the minute of the day as two big-endian bytes. */
    public static byte[] parseMinuteFromHHmmToByte2(String hhmm) {
        String[] p = hhmm.split(":");
        return ByteUtil.intToByte2(Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim()));
    }
}
