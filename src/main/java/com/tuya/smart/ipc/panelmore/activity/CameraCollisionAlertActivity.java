package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CollisionSettingPresenter;
import unnamed.R;

/** The camera's collision alert page: the alert switch and, while it is on, the sensitivity row. */
public class CameraCollisionAlertActivity extends BaseListActivity {
    public CollisionSettingPresenter presenter;

    public static Intent of(String devId, Context context) {
        Intent intent = new Intent(context, CameraCollisionAlertActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_settings_collision_alert);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CollisionSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.onCheckChanged(id, checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {
        presenter.onSwitchChanged(id, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.onItemClicked(id);
    }
}
