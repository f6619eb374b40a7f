/*
 * Mirrors MqttMessage's deviceId, protocol and message fields, but has a String type in place of
 * options.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class MqttResponse {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer protocol;
    @NonNull
    public Map<String,Object> message;
    @NonNull
    public String type;
}
