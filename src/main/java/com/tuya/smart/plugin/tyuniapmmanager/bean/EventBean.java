/*
 * Payload for a one-shot event: an id and a map of event data.
 */
package com.tuya.smart.plugin.tyuniapmmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class EventBean {
    @NonNull
    public String eventId;
    @NonNull
    public Map<String, Object> event;
}
