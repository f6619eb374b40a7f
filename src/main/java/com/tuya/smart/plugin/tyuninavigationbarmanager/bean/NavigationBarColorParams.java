package com.tuya.smart.plugin.tyuninavigationbarmanager.bean;

import androidx.annotation.NonNull;

/**
 * Holds the arguments of setNavigationBarColor. The two colors are passed straight through, and a
 * null animation means no animation.
 */
public class NavigationBarColorParams {
    @NonNull
    public String frontColor;
    @NonNull
    public String backgroundColor;
    @NonNull
    public NavigationBarColorAnimationInfo animation;
}
