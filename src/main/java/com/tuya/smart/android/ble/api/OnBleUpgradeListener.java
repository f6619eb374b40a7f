package com.tuya.smart.android.ble.api;

/**
 * Progress and outcome of a firmware upgrade of a BLE device.
 */
public interface OnBleUpgradeListener {
    void onUpgrade(int percent);

    void onSuccess();

    void onFail(String code, String msg);
}
