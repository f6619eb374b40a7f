/*
 * Wraps a single deviceId string; @NonNull is not enforced at runtime.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class Device {

    @NonNull
    public String deviceId;

}
