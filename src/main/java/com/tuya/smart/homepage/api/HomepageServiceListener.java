package com.tuya.smart.homepage.api;

/**
 * What the home page does when another screen changes its data: refresh the device list, or load
 * it again from the start.
 */
public interface HomepageServiceListener {
    /** A page that keeps no lighter refresh loads its list again from the start. */
    default void onRefreshRequested() {
        onReloadRequested();
    }

    void onDataChanged();

    void onReloadRequested();
}
