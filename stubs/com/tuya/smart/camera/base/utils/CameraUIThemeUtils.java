// Stand-in for the camera base library's theme helper (outside library): the theme that camera
// screens put on themselves, carrying the camera icons' theme attributes.
package com.tuya.smart.camera.base.utils;

import unnamed.R;

public class CameraUIThemeUtils {
    public static int getCurrentThemeResId() {
        return R.style.Camera_UI_Theme;
    }
}
