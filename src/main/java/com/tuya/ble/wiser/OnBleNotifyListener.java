/*
 * Single-method listener that receives a MAC address string through onNotify.
 */
package com.tuya.ble.wiser;

public interface OnBleNotifyListener {
    void onNotify(String mac);
}
