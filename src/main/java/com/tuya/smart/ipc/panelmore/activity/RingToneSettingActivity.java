/*
 * List screen for the ring tone settings of device mDevId, backed by RingToneSettingPresenter. It
 * reacts to row clicks and progress changes rather than checks, and forwards both to the
 * presenter. onResume calls refresh on every return to the foreground, after the base class has
 * resumed.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.StringRes10;
import unnamed.RingToneSettingPresenter;

/**
 * 响铃设置
 */
public class RingToneSettingActivity extends BaseListActivity {
    public RingToneSettingPresenter presenter;

    public static Intent of(String uuid, Context context){
        Intent intent = new Intent(context, RingToneSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RingToneSettingPresenter(this,this,mDevId);

    }

    @Override
    public void onDestroy() {
        // The base class is destroyed first and the presenter after it. The null check covers the
        // case where onCreate never assigned the presenter.
        super.onDestroy();
        if (presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null){
            presenter.refresh();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.ipc_setting_ringtone_set);
    }

    @Override
    public void onChecked(String id, boolean checked) {

    }

    @Override
    public void onSwitched(String id, boolean checked) {

    }

    @Override
    public void onClick(String id) {
        if (presenter != null) {
            presenter.clickItem(id);
        }
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // The base implementation runs before the presenter receives the new progress value.
        super.onProgressChanged(id, progress);
        if (presenter != null) {
            presenter.changeProgress(id,progress);
        }
    }

}
