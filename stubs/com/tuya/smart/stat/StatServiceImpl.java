// Stand-in for the vendor's analytics module (events go to an analytics back end, which is not
// rebuilt): it keeps the events that the app records in this run, in order, each with its values,
// and sends them nowhere.
package com.tuya.smart.stat;

import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatServiceImpl extends StatService {

    /** One recorded event: its id and its values as they were when it was recorded (empty when it has none). */
    public static final class Event {
        public final String id;
        public final Map<String, ?> values;

        Event(String id, Map<String, ?> values) {
            this.id = id;
            this.values = values == null ? Collections.emptyMap() : new LinkedHashMap<>(values);
        }

        @Override
        public String toString() {
            return id + values;
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    /** The events recorded so far, oldest first. */
    public List<Event> events() {
        return new ArrayList<>(events);
    }

    private void record(String id, Map<String, ?> values) {
        events.add(new Event(id, values));
    }

    @Override
    public void v1(String eventId, Map<String, String> params) {
        record(eventId, params);
    }

    @Override
    public void onEvent(String eventId) {
        record(eventId, null);
    }

    @Override
    public void beginEvent(String eventName, String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
        record(eventName, attributes);
    }

    @Override
    public void endEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
        record(identifier, attributes);
    }

    @Override
    public void event(String eventId, Map<String, Object> event) {
        record(eventId, event);
    }

    @Override
    public void trackEvent(String identifier, Map<String, Object> attributes, Map<String, Object> infos) {
        record(identifier, attributes);
    }
}
