package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;

import unnamed.BaseCameraPresenter;
import unnamed.DoorbellSensitivityCheck;
import unnamed.R;

/** The collision sensitivity page: low, middle or high, as the camera's schema offers them. */
public class CameraCollisionSensitiveActivity extends BaseListActivity {
    public BaseCameraPresenter camera;
    public DoorbellSensitivityCheck sensitivity;

    public final SafeHandler handler = new SafeHandler(msg -> {
        // 1678: the camera took the new sensitivity
        if (msg.what == 1678) {
            refresh();
        }
        return true;
    });

    public static Intent a(String devId, Context context) {
        Intent intent = new Intent(context, CameraCollisionSensitiveActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_collision_sensitivity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = new BaseCameraPresenter(this, mDevId, handler);
        sensitivity = new DoorbellSensitivityCheck(camera.mMQTTCamera);
        refresh();
    }

    public void refresh() {
        updateSettingList(new ArrayList<IDisplayableItem>(sensitivity.getDisplayableItemClassType(this)));
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String id, boolean checked) {
        sensitivity.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, checked, handler);
    }

    @Override
    public void onSwitched(String id, boolean checked) {
    }

    @Override
    public void onClick(String id) {
    }
}
