/*
 * Same shape as SocketMessage without the options map: deviceId, type and message.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class SocketResponse {
    @NonNull
    public String deviceId;
    @NonNull
    public Integer type;
    @NonNull
    public Map<String,Object> message;
}
