package com.tuya.smart.activator.ui.kit.eventbus.event;

import unnamed.ActiveEvent;

/** Hears the outcome of one BLE / BLE + Wi-Fi activation posted on the SDK event bus. */
public interface BleWifiConfigProcessEvent {
    void onEvent(ActiveEvent model);
}
