/*
 * List screen for the camera's screen settings, backed by ScreenSettingPresenter, which onCreate
 * builds from mDevId. Switch toggles and slider progress are forwarded to the presenter, while
 * checks and clicks are ignored. Pause and resume are not forwarded; the presenter is only
 * destroyed, after the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.ScreenSettingPresenter;
import unnamed.StringRes10;

/**
 * 屏幕设置
 */
public class ScreenSettingActivity extends BaseListActivity {

    public ScreenSettingPresenter presenter;
    /**
     * Holds the simple class name, ScreenSettingActivity. It is not read anywhere in this class.
     */
    public String tag = ScreenSettingActivity.class.getSimpleName();

    public static Intent of(String uuid, Context context) {
        Intent intent = new Intent(context, ScreenSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScreenSettingPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.ipc_setting_screen_set);
    }

    @Override
    public void onChecked(String id, boolean checked) {

    }

    @Override
    public void onSwitched(String id, boolean checked) {
        if (presenter != null) {
            presenter.changeSwitch(id,checked);
        }
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // Unlike RingToneSettingActivity, this does not call the base onProgressChanged, so only
        // the presenter handles the change.
        if (presenter != null) {
            presenter.changeProgress(id,progress);
        }
    }

    @Override
    public void onClick(String id) {

    }

}
