/*
 * Single-callback contract that receives a TabShadedModel through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.TabShadedModel;

public interface TabShadedEvent {
    void onEventMainThread(TabShadedModel status);
}
