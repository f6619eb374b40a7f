/*
 * Pairs a deviceId with a boxed Boolean result, which may be null.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class DevicePropertyCB {
    @NonNull
    public String deviceId;
    @NonNull
    public Boolean result;
}
