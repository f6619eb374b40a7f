// Stand-in for the camera UI library's density helper (outside library): the screen, in landscape, in
// proportion to the 1920x1080 picture that regions of the camera are measured against, its area, and dp in pixels.
package com.tuya.smart.camera.uiview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static float getScaleX() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels) / 1920F;
    }

    public static float getScaleY() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels) / 1080F;
    }

    /** The screen's area in landscape: the long side as width, the short side as height. */
    public static int[] getAreaSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new int[]{Math.max(m.widthPixels, m.heightPixels), Math.min(m.widthPixels, m.heightPixels)};
    }

    public static int dip2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
