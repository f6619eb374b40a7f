package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.base.func.ICameraFunc;

import unnamed.RecordModePresenter;
import unnamed.StringRes10;

/**
 * The camera's record mode page, opened from the record settings: its rows come from
 * RecordModePresenter, and each row event goes to it.
 */
public class CameraRecordModeActivity extends BaseListActivity {

    public RecordModePresenter presenter;

    public static Intent of(String devId, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RecordModePresenter(this, this, mDevId);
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
        return getString(StringRes10.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.dispatchOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {
        presenter.dispatchOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, checked);
    }

    @Override
    public void onClick(String id) {
        presenter.dispatchOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }
}
