/*
 * Single-callback contract that receives a TextHolder payload through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.TextHolder;

public interface DeviceRemovedEvent {
    void onEventMainThread(TextHolder status);
}
