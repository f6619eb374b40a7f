/*
 * Wi-Fi operation service for one device. It stores the caller's callback in the shared
 * ActivationPrefs singleton, then opens the Wi-Fi input screen with the device id. A null activity
 * or callback makes the call do nothing.
 */
package com.tuya.smart.activator.ui.kit;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.activator.config.api.ITyWifiOperateCallback;
import com.tuya.smart.activator.config.api.TyActivatorWifiOperateService;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;
import com.tuya.smart.tymodule_annotation.TYService;

import unnamed.ActivityTransition2;
import unnamed.ActivationPrefs;

@TYService
public class TyActivatorWifiOperateServiceImpl extends TyActivatorWifiOperateService {
    @Override
    public void operateWifi(Activity activity, String devId, ITyWifiOperateCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        // Set before the activity starts, so the callback is in place by the time the Wi-Fi screen
        // runs. A later call overwrites the earlier callback.
        ActivationPrefs.INSTANCE.setWifiCallback(callback);
        Intent intent = new Intent(activity, InputWifiActivity.class);
        intent.putExtra("devId", devId);
        // Started with request code 0, so any result comes back to the given activity's
        // onActivityResult.
        ActivityTransition2.startActivityForResultWithTransition(activity, intent, 0, 3, false);
    }
}
