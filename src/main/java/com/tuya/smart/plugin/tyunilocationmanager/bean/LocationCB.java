/*
 * Holds one location reading, which locationChange dispatches unchanged as its event payload. It
 * includes the position, speed, altitude, and the overall, vertical and horizontal accuracy
 * values.
 */
package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.NonNull;

public class LocationCB {
    @NonNull
    public Double latitude;
    @NonNull
    public Double longitude;
    @NonNull
    public Double speed;
    @NonNull
    public Double accuracy;
    @NonNull
    public Double altitude;
    @NonNull
    public Double verticalAccuracy;
    @NonNull
    public Double horizontalAccuracy;
}
