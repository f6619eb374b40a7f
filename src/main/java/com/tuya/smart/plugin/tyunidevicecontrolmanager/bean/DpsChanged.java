/*
 * Holds a deviceId, a gwId and two String-keyed maps, dps and options, with loosely typed values.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class DpsChanged {
    @NonNull
    public String deviceId;
    @NonNull
    public String gwId;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public Map<String, Object> options;

}
