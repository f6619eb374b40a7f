/*
 * Single-callback contract that receives a PteConfiguredRefreshModel through onEventMainThread.
 */
package com.tuya.smart.wiserlib;

import unnamed.PteConfiguredRefreshModel;

public interface RefreshPTEConfiguredEvent {
    void onEventMainThread(PteConfiguredRefreshModel status);
}
