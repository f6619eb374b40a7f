// Stand-in for the camera UI library's base screen (outside library): a screen of one camera, whose
// id comes in the extra "extra_camera_uuid".
package com.tuya.smart.camera.base.activity;

import android.os.Bundle;

import unnamed.BaseActivity;

public class BaseCameraActivity extends BaseActivity {
    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra("extra_camera_uuid");
        checkDevId();
        super.onCreate(savedInstanceState);
    }

    /** Called with the camera's id read; a screen that shows no one camera overrides it. */
    protected void checkDevId() {
    }
}
