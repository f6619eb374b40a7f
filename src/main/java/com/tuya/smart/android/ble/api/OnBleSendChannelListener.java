package com.tuya.smart.android.ble.api;

/**
 * Result of sending data to a BLE device: the device took it, or the send failed.
 */
public interface OnBleSendChannelListener {
    void onSuccess();

    void onFailure(int code, String error);
}
