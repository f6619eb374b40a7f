// Stand-in for the pairing kit's Wi-Fi broadcast receiver (not in the tree): on each Wi-Fi or
// connectivity change it posts the Wi-Fi status (unnamed.DeviceStateMonitor.getWifiStatus) to the
// bound view model.
package com.tuya.smart.activator.ui.kit.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ActivatorViewModel;
import unnamed.DeviceStateMonitor;

public class WifiReceiver extends BroadcastReceiver {
    private ActivatorViewModel viewModel;

    public void bindViewModel(ActivatorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (viewModel != null && context instanceof Activity) {
            viewModel.getWifiState().postValue(DeviceStateMonitor.getWifiStatus((Activity) context));
        }
    }
}
