package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The scene editor for an automation (extras "extra_isSmartCreate", "imageUri",
 * "sceneNameList"). Its body, WiserBaseSceneActivity, is not in the build yet.
 */
public class SmartEditActivity extends Activity {
    public static Intent Qg(Context context) {
        return new Intent(context, SmartEditActivity.class);
    }
}
