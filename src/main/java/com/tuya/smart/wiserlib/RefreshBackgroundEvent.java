/*
 * Single-callback contract that receives a BackgroundRefreshModel through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.BackgroundRefreshModel;

public interface RefreshBackgroundEvent {
    void onEventMainThread(BackgroundRefreshModel status);
}
