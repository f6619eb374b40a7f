/*
 * Contract for handling the global clear event on the main thread.
 */
package com.tuya.enerydashboard;

import unnamed.GlobalClearEvent;

public interface ClearCacheEvent {
    public void onEventMainThread(GlobalClearEvent event);
}
