package com.tuya.smart.android.ble.api;

/**
 * Listener of raw data a BLE device transfers (devices without a transfer channel ignore it).
 */
public interface OnBleDataTransferListener {
}
