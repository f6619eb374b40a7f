/*
 * Mini-app hook that does no routing and reacts only to the "global_clear_event" tag: it drops the
 * cached energy product, starts a new panel query with no callback, then posts GlobalClearEvent so
 * the dashboard marks a refresh as pending.
 */
package com.tuya.enerydashboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.GlobalClearEvent;
import unnamed.MiniAppBase;

public class EnergyDashboardApp extends MiniAppBase {

    public EnergyDashboardApp() {
    }

    @Override
    public void route(Context context, String pageUri, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String tag, Bundle bundle) {
        super.invokeEvent(tag, bundle);
        if (TextUtils.equals(tag, "global_clear_event")) {
            WiserHomeManager.INSTANCE.clearEnergyProductBean();
            WiserHomeManager.INSTANCE.queryEnergyPanelInfo(null);
            TuyaSdk.getEventBus().post(new GlobalClearEvent());
        }
    }

}
