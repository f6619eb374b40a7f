/*
 * Single-choice list for picking a ring tone, where each checked row is passed to
 * SelectRingTonePresenter.checkItem. The presenter is created in onCreate from mDevId and released
 * after the base class in onDestroy. Switches and clicks are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.SelectRingTonePresenter;
import unnamed.StringRes10;

/**
 * 铃声选择
 */
public class SelectRingToneActivity extends BaseListActivity {
    public SelectRingTonePresenter presenter;
    /**
     * Holds the simple class name, SelectRingToneActivity. It is not read anywhere in this class.
     */
    public String tag = SelectRingToneActivity.class.getSimpleName();

    public static Intent of(String uuid, Context context){
        Intent intent = new Intent(context, SelectRingToneActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectRingTonePresenter(this,this,mDevId);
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
        return getString(StringRes10.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        if (presenter != null) {
            presenter.checkItem(id,checked);
        }
    }

    @Override
    public void onSwitched(String id, boolean checked) {

    }

    @Override
    public void onClick(String id) {

    }

}
