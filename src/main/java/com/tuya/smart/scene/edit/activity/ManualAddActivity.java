package com.tuya.smart.scene.edit.activity;

import unnamed.SmartScenePresenter;

/** The scene editor for a new tap-to-run scene (mode 0), over the scene being created. */
public class ManualAddActivity extends WiserBaseSceneActivity {
    @Override
    protected void initViews() {
        presenter = new SmartScenePresenter(this, this);
    }

    @Override
    protected int getSceneMode() {
        return 0;
    }
}
