/*
 * Single-callback contract that receives a ProductUiInfoEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.ProductUiInfoEvent;

public interface UiInfoChangedEvent {
    void onEventMainThread(ProductUiInfoEvent status);
}
