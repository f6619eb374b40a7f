// Stand-in for the camera UI library's theme helper (outside library): resolves a theme attribute
// of the context's theme, so that an icon follows the current camera theme.
package com.tuya.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
