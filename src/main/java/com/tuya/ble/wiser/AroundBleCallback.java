/*
 * Callback contract that reports a connection status code and a disconnection, each keyed by
 * device id.
 */
package com.tuya.ble.wiser;

public interface AroundBleCallback {
    void onConnectStatus(String device_id, int status);

    void onDisconnected(String device_id);
}
