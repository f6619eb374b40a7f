package com.tuya.smart.ota.ui.kit.widget;

import android.graphics.RectF;

/**
 * The highlight that sweeps across DynamicProgressBar's filled part: its "location" (animated by
 * an ObjectAnimator) is its right edge, and it is SWEEP pixels wide (less at the bar's start), as
 * wide as the highlight's radial gradient.
 */
public class AnimRectF extends RectF {
    private static final float SWEEP = 100;

    public AnimRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public void setLocation(float location) {
        right = location;
        left = Math.max(0, location - SWEEP);
    }
}
