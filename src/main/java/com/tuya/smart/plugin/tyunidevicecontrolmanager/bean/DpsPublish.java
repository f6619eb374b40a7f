/*
 * Bundles a deviceId with a dps map, a list of pipeline integers, a boxed mode and an options map,
 * with no logic.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class DpsPublish {
    @NonNull
    public String deviceId;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public List<Integer> pipelines;
    @NonNull
    public Integer mode;
    @NonNull
    public Map<String, Object> options;
}
