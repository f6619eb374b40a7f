package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.ble.api.OnBleUpgradeListener;

/**
 * BLE firmware upgrade of one device: starts the upgrade of the given type on the device with that
 * uuid from the two parts of the firmware download's result, telling the listener how it goes.
 */
public interface IBleOtaUseCase {
    void c(String uuid, int type, String firmwarePart1, String firmwarePart2, OnBleUpgradeListener listener);
}
