package com.tuya.smart.homepage.api;

/** Told when the home page's visibility changes (a View visibility constant). */
public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
}
