package com.tuya.smart.homepage.device.list.base;

/** The page that holds the home list's pull-to-refresh: the list asks whether a refresh is running. */
public interface IPullView {
    boolean isRefreshing();

    /** Told once a pull refresh has finished. */
    default void onPullComplete() {
    }
}
