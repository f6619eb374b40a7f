package com.tuya.smart.homepage.api;

/**
 * What the home page does when another screen changes its data: refresh the device list, or load
 * it again from the start.
 */
public interface HomepageServiceListener {
    void onRefreshRequested();

    void onDataChanged();

    void onReloadRequested();
}
