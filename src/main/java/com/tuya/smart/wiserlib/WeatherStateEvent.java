/*
 * Single-callback contract that receives a SettingsChangedEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.SettingsChangedEvent;

public interface WeatherStateEvent {
    void onEventMainThread(SettingsChangedEvent status);
}
