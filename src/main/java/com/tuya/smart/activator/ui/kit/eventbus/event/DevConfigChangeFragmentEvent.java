package com.tuya.smart.activator.ui.kit.eventbus.event;

import unnamed.DevConfigSwitchEvent;

/** Hears, on the main thread, the pairing pages' switch events posted on the SDK event bus. */
public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(DevConfigSwitchEvent event);
}
