/*
 * Single-callback contract that receives an EnergyDashboardRefreshModel through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.EnergyDashboardRefreshModel;

public interface RefreshEnergyDashboardEvent {
    void onEventMainThread(EnergyDashboardRefreshModel status);
}
