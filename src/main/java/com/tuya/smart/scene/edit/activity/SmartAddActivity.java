package com.tuya.smart.scene.edit.activity;

import unnamed.SmartScenePresenter;

/** The scene editor for a new automation (mode 2), over the scene being created. */
public class SmartAddActivity extends WiserBaseSceneActivity {
    @Override
    protected void initViews() {
        presenter = new SmartScenePresenter(this, this);
    }

    @Override
    protected int getSceneMode() {
        return 2;
    }
}
