/*
 * Single-callback contract that receives an EnergyRoomQueryEvent through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.EnergyRoomQueryEvent;

public interface QueryEnergyCenterRoomEvent {
    void onEventMainThread(EnergyRoomQueryEvent status);
}
