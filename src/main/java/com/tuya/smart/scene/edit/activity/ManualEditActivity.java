package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.content.Intent;

import unnamed.SceneEditPresenter3;

/**
 * The scene editor over an existing tap-to-run scene (mode 1), the scene cache's current scene
 * (extras "extra_isSmartCreate", "imageUri", "sceneNameList").
 */
public class ManualEditActivity extends WiserBaseSceneActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ManualEditActivity.class);
    }

    @Override
    protected void initViews() {
        presenter = new SceneEditPresenter3(this, this);
    }

    @Override
    protected int getSceneMode() {
        return 1;
    }
}
