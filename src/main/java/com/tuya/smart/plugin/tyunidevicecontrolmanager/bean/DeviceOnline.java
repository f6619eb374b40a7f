/*
 * Pairs a deviceId with a boxed Integer onlineType that may be null.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class DeviceOnline {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer  onlineType;
}
