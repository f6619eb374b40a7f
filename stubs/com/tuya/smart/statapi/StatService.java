// Stand-in for the vendor's analytics service (events sent to an analytics back end, which is
// not rebuilt); the app registers the stand-in com.tuya.smart.stat.StatServiceImpl.
package com.tuya.smart.statapi;

import java.util.HashMap;
import java.util.Map;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class StatService extends MallServiceApi {
    /** Records the event with its parameters. */
    public abstract void v1(String eventId, Map<String, String> params);

    /** Records the event with values of any type, handed on as text to v1. */
    public void x1(String eventId, Map<String, Object> values) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        v1(eventId, params);
    }

    /** Records the event. */
    public abstract void onEvent(String eventId);

    /** Records the event (the short name some callers use). */
    public void u1(String eventId) {
        onEvent(eventId);
    }

    // Tracking calls of the mini-app APM plugin: no analytics back end, so they record nothing
    // unless a registered service overrides them.
    public void beginEvent(String eventName, String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
    }

    public void endEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
    }

    public void event(String eventId, Map<String, Object> event) {
    }

    public void event(String eventId) {
        event(eventId, null);
    }

    public void trackEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
    }
}
