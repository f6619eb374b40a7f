/*
 * Holds a deviceId, a boxed type and two loosely typed maps, message and options.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class SocketMessage {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer type;
    @NonNull
    public Map<String,Object> message;
    @NonNull
    public Map<String,Object> options;
}
