package com.tuya.smart.plugin.tyuninavigationbarmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the animation settings for a color change. duration starts at 0 and timingFunc at "linear"
 * unless the caller sets them.
 */
public class NavigationBarColorAnimationInfo {
    @Nullable
    public Long duration = 0L;
    @NonNull
    public String timingFunc = "linear";
}
