/*
 * Shows a list screen of ONVIF settings for the device identified by mDevId. onCreate builds
 * CameraOnvifModePresenter after the base class setup. Each checked row is passed to the
 * presenter's checkSetting, while switch and click events do nothing. The presenter is released in
 * onDestroy behind a null check, so destruction does not depend on onCreate having finished.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraOnvifModePresenter;
import unnamed.StringRes10;

/**
 * Onvif设置
 */
public class CameraOnvifModeActivity extends BaseListActivity {
    public CameraOnvifModePresenter onvifPresenter;

    public static Intent of(String uuid, Context context) {
        Intent intent = new Intent(context, CameraOnvifModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.onvif_ip_type_config);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        onvifPresenter.checkSetting(id,checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {

    }

    @Override
    public void onClick(String id) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onvifPresenter = new CameraOnvifModePresenter(this, this, mDevId);
    }


    @Override
    public void onDestroy() {
        if (onvifPresenter != null) {
            onvifPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
