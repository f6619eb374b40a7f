/*
 * Single-callback contract that receives an EnergyConsumeEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.EnergyConsumeEvent;

public interface RefreshEnergyConsumeEvent {
    void onEventMainThread(EnergyConsumeEvent status);
}
