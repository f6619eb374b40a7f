/*
 * Receiver for the confirm event that the BLE guide screen posts.
 */
package com.tuya.smart.homepage;

import unnamed.BleGuideConfirmEvent;

public interface BleConnectEvent {
    void onEventMainThread(BleGuideConfirmEvent event);
}
