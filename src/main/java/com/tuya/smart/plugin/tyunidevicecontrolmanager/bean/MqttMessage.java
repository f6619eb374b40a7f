/*
 * Holds a deviceId, a boxed protocol number and two loosely typed maps, message and options.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class MqttMessage {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer protocol;
    @NonNull
    public Map<String, Object> message;
    @NonNull
    public Map<String, Object> options;
}
