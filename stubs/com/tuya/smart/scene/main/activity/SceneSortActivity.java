// Stand-in for the scene main module's sort screen (extra "type": 0 tap-to-run, 1 automations);
// the module is not part of this program, so the screen is empty and returns at once.
package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.os.Bundle;

public class SceneSortActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
