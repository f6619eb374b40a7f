/*
 * List screen for privacy zone settings that forwards checks, switches and clicks to
 * PrivacyZonePresenter. The presenter is also notified of pause, resume and destroy. There is one
 * extra path, the permission result: when request code 6 comes back with its first permission
 * granted, openPrivacyZone is called on the presenter. A denial or any other code does nothing.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.contract.CameraPrivacyZoneContract$View;

import unnamed.PrivacyZonePresenter;
import unnamed.StringRes10;

/**
 * wiser隐私区域界面
 */
public class WiserCameraPrivacyZoneActivity extends BaseListActivity implements CameraPrivacyZoneContract$View {

    public PrivacyZonePresenter presenter;

    public static Intent of(String uuid, Context context) {
        Intent intent = new Intent(context, WiserCameraPrivacyZoneActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.ipc_privacy_zone_set);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // These three handlers call the presenter without a null check, so they depend on onCreate
        // having run first.
        presenter.checkItem(id,checked);
    }

    @Override
    public void onSwitched(String id, boolean checked) {
        presenter.switchItem(id,checked);
    }

    @Override
    public void onClick(String id) {
        presenter.clickItem(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrivacyZonePresenter(this, this, mDevId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 6 is handled here.
        if (requestCode == 6) {
            // An empty grantResults array, which Android delivers when the request is cancelled,
            // counts as not granted. The value 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (presenter != null) {
                    presenter.openPrivacyZone();
                }
            }
        }
    }
}
