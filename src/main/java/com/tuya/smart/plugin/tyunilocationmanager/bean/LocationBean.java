/*
 * Holds the options for a location request: coordinate type, altitude and high-accuracy flags, and
 * an expiry time for high accuracy.
 */
package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.NonNull;

public class LocationBean {
    @NonNull
    public String type;
    @NonNull
    public boolean altitude;
    @NonNull
    public boolean isHighAccuracy;
    @NonNull
    public Integer highAccuracyExpireTime;
}
