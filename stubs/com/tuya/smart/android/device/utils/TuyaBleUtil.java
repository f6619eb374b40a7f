// Stand-in for the vendor SDK's BLE helper: reads one capability bit of a device's capability value
// (a decimal number as the cloud gives it), and writes a MAC address in one form.
package com.tuya.smart.android.device.utils;

public final class TuyaBleUtil {
    private TuyaBleUtil() {
    }

    public static boolean parseBleDeviceCapability(String capability, int bit) {
        if (capability == null || capability.trim().isEmpty()) {
            return false;
        }
        try {
            return ((Long.parseLong(capability.trim()) >> bit) & 1) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The MAC without separators, in lower case: "AA:BB:cc-00" gives "aabbcc00"; null stays null. */
    public static String convertMac(String mac) {
        return mac == null ? null : mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
    }
}
