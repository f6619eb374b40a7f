// Stand-in for the vendor SDK's BLE helper: reads one capability bit of a device's capability value
// (a decimal number as the cloud gives it).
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
}
