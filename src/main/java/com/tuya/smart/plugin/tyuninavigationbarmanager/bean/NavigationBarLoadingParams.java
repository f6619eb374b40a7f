package com.tuya.smart.plugin.tyuninavigationbarmanager.bean;

import androidx.annotation.NonNull;

/**
 * Carries the title string that setNavigationBarTitle passes to the navigation bar.
 */
public class NavigationBarLoadingParams {
    @NonNull
    public String title;
}
