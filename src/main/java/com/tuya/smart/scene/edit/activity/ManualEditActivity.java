package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The scene editor for a tap-to-run scene (extras "extra_isSmartCreate", "imageUri",
 * "sceneNameList"). Its body, WiserBaseSceneActivity, is not in the build yet.
 */
public class ManualEditActivity extends Activity {
    public static Intent Qg(Context context) {
        return new Intent(context, ManualEditActivity.class);
    }
}
