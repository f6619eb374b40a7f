// Stand-in for the camera base library's theme helper (outside library): the theme that camera
// screens put on themselves, carrying the camera icons' theme attributes, and the theme id a screen chose.
package com.tuya.smart.camera.base.utils;

import unnamed.R;

public class CameraUIThemeUtils {
    private static int currentThemeId;

    /** The theme a camera screen chose for itself (the multi-camera view sets 1). */
    public static void setCurrentThemeId(int themeId) {
        currentThemeId = themeId;
    }

    public static int getCurrentThemeId() {
        return currentThemeId;
    }

    public static int getCurrentThemeResId() {
        return R.style.Camera_UI_Theme;
    }
}
