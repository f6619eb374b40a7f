/*
 * Bind page for a local device, run by SubDeviceActivator; setLocalResult returns the config ID
 * and a success flag to the host.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.app.Activity;
import android.content.Intent;

import unnamed.DeviceBindPresenter;
import unnamed.SubDeviceActivator;

public class FreeScanLocalDeviceBindFragment extends FreeScanDeviceBindFragment{

    public void setLocalResult(String configId, boolean isSuccess) {
        // RESULT_OK is sent for both outcomes, and config_status carries the real result. With no
        // host activity the result is skipped, but finishActivity still runs.
        Intent intent = new Intent();
        intent.putExtra("config_id", configId);
        intent.putExtra("config_status", isSuccess);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public DeviceBindPresenter createPresenter() {
        return new SubDeviceActivator(getActivity(), this, this);
    }
}
