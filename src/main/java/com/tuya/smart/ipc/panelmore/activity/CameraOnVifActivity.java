package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraOnVifView;

import unnamed.CameraOnvifPresenter;
import unnamed.CameraStringRes;

/** The camera's ONVIF page: the ONVIF switch, the password and the IP type. */
public class CameraOnVifActivity extends BaseListActivity implements ICameraOnVifView {
    public CameraOnvifPresenter presenter;

    public static Intent of(String devId, Context context) {
        Intent intent = new Intent(context, CameraOnVifActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringRes.ipc_settings_onvif);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraOnvifPresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30001: the password page, opened when ONVIF was turned on with the first password
        if (requestCode == 30001 && resultCode == RESULT_OK) {
            presenter.onActionTriggered();
        } else {
            presenter.refreshSettings();
        }
    }

    @Override
    public void gotoActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onChecked(String id, boolean checked) {
    }

    @Override
    public void onSwitched(String id, boolean checked) {
        presenter.onItemSwitch(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.onItemClick(id);
    }
}
