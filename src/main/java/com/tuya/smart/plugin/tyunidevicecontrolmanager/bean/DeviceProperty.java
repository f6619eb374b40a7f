/*
 * Names one property by device and code, with its value held as a String.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class DeviceProperty {
    @NonNull
    public String deviceId;
    @NonNull
    public String code;
    @NonNull
    public String value;
}
