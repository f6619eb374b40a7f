// Stand-in for the vendor SDK's Base64 helper, on top of android.util.Base64.
package com.tuya.smart.android.common.utils;

public class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT;
    public static final int NO_WRAP = android.util.Base64.NO_WRAP;

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data, NO_WRAP);
    }

    public static byte[] encode(byte[] data, int flags) {
        return android.util.Base64.encode(data, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }
}
