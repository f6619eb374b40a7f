/*
 * Single-callback contract that receives a RateUsModel through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.RateUsModel;

public interface RateUsEvent {
    void onEventMainThread(RateUsModel status);
}
