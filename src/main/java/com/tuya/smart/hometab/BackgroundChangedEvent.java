/*
 * Callback contract for receiving a BackgroundEvent through an onEventMainThread handler.
 */
package com.tuya.smart.hometab;

import unnamed.BackgroundEvent;

public interface BackgroundChangedEvent {
    void onEventMainThread(BackgroundEvent backgroundEvent);
}
