/*
 * Wraps the error code that locationChangeError receives for a failed location update.
 */
package com.tuya.smart.plugin.tyunilocationmanager.bean;

import androidx.annotation.NonNull;

public class LocationError {
    @NonNull
    public Integer errCode;
}
