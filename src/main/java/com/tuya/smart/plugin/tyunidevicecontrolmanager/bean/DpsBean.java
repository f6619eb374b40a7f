/*
 * Holds a deviceId, an untyped dps map and a boxed mode; @Keep protects it from shrinking.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Map;

@Keep
public class DpsBean {
    @NonNull
    public String deviceId;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public Integer mode;
}
