/*
 * Single-callback contract that receives a BooleanHolder payload through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.BooleanHolder;

public interface NewFunctionEvent {
    void onEventMainThread(BooleanHolder status);
}
