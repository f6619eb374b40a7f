package com.tuya.smart.android.ble.api;

/**
 * Listener handed to a controller's data channel (devices without one take it and do nothing).
 */
public interface DataChannelListener {
}
