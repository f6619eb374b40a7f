// Stand-in for the BLE library's string helpers.
package com.tuya.sdk.blelib.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
