/*
 * Single-callback contract that receives a DeviceRefreshEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.DeviceRefreshEvent;

public interface RefreshIRTVDisplayEvent {
    void onEventMainThread(DeviceRefreshEvent status);
}
