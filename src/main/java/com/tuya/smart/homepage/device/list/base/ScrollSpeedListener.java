package com.tuya.smart.homepage.device.list.base;

/** Told when a fast list scroll starts and stops, so rows can hold back heavy work meanwhile. */
public interface ScrollSpeedListener {
    void onStart();

    void onStop();
}
