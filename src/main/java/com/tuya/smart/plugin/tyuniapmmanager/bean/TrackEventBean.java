/*
 * Payload shared by beginEvent, endEvent and trackEvent; only beginEvent reads eventName.
 */
package com.tuya.smart.plugin.tyuniapmmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class TrackEventBean {
    @NonNull
    public String eventName;
    @NonNull
    public String identifier;
    @NonNull
    public Map<String, Object> attributes;
    @NonNull
    public Map<String, Object> infos;
}
