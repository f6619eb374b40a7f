package com.tuya.sdk.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Key material of the BLE SDK. */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /**
     * A key of the given length from a text: its UTF-8 bytes, cut to that length or padded with
     * zeros. Example: "123456" and 16 give 31 32 33 34 35 36 and ten zero bytes.
     */
    public static byte[] generateKey(String text, int length) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), length);
    }
}
