// Stand-in for the scene library's execute manager, which follows a scene after it was run by hand;
// this one only logs the outcome.
package com.tuya.smart.scene.base.manager;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

public class SceneExecuteManager {
    private static final SceneExecuteManager INSTANCE = new SceneExecuteManager();

    public static SceneExecuteManager getInstance() {
        return INSTANCE;
    }

    /** The scene's actions were all sent. */
    public void handleSceneResult(Context context, SmartSceneBean scene) {
        executeResult(context, scene, true);
    }

    public void executeResult(Context context, SmartSceneBean scene, boolean success) {
        L.i("SceneExecuteManager", scene.getId() + (success ? " sent" : " not sent"));
    }
}
