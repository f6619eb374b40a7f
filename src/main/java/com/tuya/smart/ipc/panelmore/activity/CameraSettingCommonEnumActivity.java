/*
 * Generic single-choice list screen whose title comes from the caller's Bundle, which of() copies
 * whole into the intent. onCreate reads activity_name for the title and then creates
 * CommonEnumPresenter for mDevId. Checked rows go to the presenter's checkItem. The presenter
 * receives resume, pause and destroy, and for the first two it is called before the base class.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;

import unnamed.CommonEnumPresenter;

public class CameraSettingCommonEnumActivity extends BaseListActivity implements CameraSettingCommonEnumContract.ICameraSettingCommonEnumView {

    public String activityName;

    public CommonEnumPresenter presenter;

    public static Intent of(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCommonEnumActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        // Returns null until onCreate has read activity_name, and also when that extra was never
        // put in the Bundle.
        return activityName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        activityName = intent.getStringExtra("activity_name");
        setTitle(activityName);
        presenter = new CommonEnumPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (presenter != null){
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null){
            presenter.onPause();
        }

        super.onPause();
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.checkItem(id,checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {

    }

    @Override
    public void onClick(String id) {

    }

}
