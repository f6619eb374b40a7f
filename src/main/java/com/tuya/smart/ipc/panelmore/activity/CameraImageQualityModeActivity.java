/*
 * Shows a list screen for choosing a camera's image quality, where the caller passes the current
 * quality in the intent built by of(). onCreate makes the notice text visible, reads that quality
 * and hands it with mDevId to ImageQualityPresenter, which receives each checked row. Pause,
 * resume and destroy are forwarded to the presenter, and for pause and resume this happens before
 * the base class runs.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.ImageQualityPresenter;
import unnamed.CameraIdRes;
import unnamed.StringRes10;

/**
 * 画质设置
 */
public class CameraImageQualityModeActivity extends BaseListActivity {

    public ImageQualityPresenter imageQualityPresenter;
    public int imageQuality;

    /**
     * The extra keys must match what onCreate reads, in particular the quality stored under
     * extra_camera_image_quality.
     */
    public static Intent of(String uuid, int quality, Context context) {
        Intent intent = new Intent(context, CameraImageQualityModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("extra_camera_image_quality", quality);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes10.ipc_basic_image_quality);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Row selection is the only list event this screen acts on; switches and clicks are
        // ignored.
        imageQualityPresenter.checkItem(id, checked);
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
        TextView imageQualityWarningTips = findViewById(CameraIdRes.image_quality_notice);
        imageQualityWarningTips.setVisibility(View.VISIBLE);
        // A missing extra yields 0, so an intent not built by of() starts the presenter with
        // quality 0.
        imageQuality = getIntent().getIntExtra("extra_camera_image_quality", 0);
        imageQualityPresenter = new ImageQualityPresenter(this,this, mDevId,imageQuality);
    }

    @Override
    public void onPause() {
        if (imageQualityPresenter != null){
            imageQualityPresenter.onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (imageQualityPresenter != null){
            imageQualityPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        imageQualityPresenter.onDestroy();
        super.onDestroy();
    }

}
