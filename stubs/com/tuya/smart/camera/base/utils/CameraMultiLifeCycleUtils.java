// Stand-in for the camera base library's record of the multi-camera panel's life (outside
// library): whether the panel is in front, kept in memory and, on updateSpCache, in the app's
// preferences.
package com.tuya.smart.camera.base.utils;

import android.content.Context;

import unnamed.AppContext;

public final class CameraMultiLifeCycleUtils {
    private static final CameraMultiLifeCycleUtils INSTANCE = new CameraMultiLifeCycleUtils();

    private volatile boolean inMultiCameraPanel;

    public static CameraMultiLifeCycleUtils getInstance() {
        return INSTANCE;
    }

    public void setInMultiCameraPanel(boolean inMultiCameraPanel) {
        this.inMultiCameraPanel = inMultiCameraPanel;
    }

    /** Writes the current state to the preferences. */
    public void updateSpCache() {
        AppContext.get().getSharedPreferences("camera_multi_lifecycle", Context.MODE_PRIVATE)
                .edit().putBoolean("in_multi_camera_panel", inMultiCameraPanel).apply();
    }
}
