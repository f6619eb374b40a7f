package com.tuya.sdk.ble.core.sae;

import android.bluetooth.BluetoothDevice;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Method;

/**
 * Asks the system to bond with a device, or to drop the bond (a hidden framework call). A null
 * device is skipped; the bond outcome arrives as the system's bond state broadcast.
 */
public class PairUtils {
    private static final String TAG = "tyble_PairUtils";

    public static boolean pair(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        return device.getBondState() == BluetoothDevice.BOND_BONDED || device.createBond();
    }

    public static boolean unpair(BluetoothDevice device) {
        if (device == null || device.getBondState() == BluetoothDevice.BOND_NONE) {
            return false;
        }
        try {
            Method removeBond = device.getClass().getMethod("removeBond");
            return Boolean.TRUE.equals(removeBond.invoke(device));
        } catch (Exception e) {
            L.e(TAG, "unpair: " + e);
            return false;
        }
    }
}
