/*
 * Wraps one loosely typed properties map keyed by String.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class DeviceProperties {
    @NonNull
    public Map<String, Object> properties;
}
