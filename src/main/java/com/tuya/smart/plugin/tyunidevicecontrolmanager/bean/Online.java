/*
 * Holds a deviceId, a primitive online flag and a boxed onlineType.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class Online {
    @NonNull
    public String deviceId;
    @NonNull
    public boolean online;
    @NonNull
    public Integer onlineType;
}
