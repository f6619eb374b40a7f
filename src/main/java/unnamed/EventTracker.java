/*
 * Keeps a chain of analytics events: each created event gets a fresh UUID, and that UUID and tag
 * are remembered in shared static fields. attachPreviousInfo later copies them into another
 * event's parameters. The static track methods and the single Tracker instance all funnel into
 * trackEvent, which builds the map only to move that state and then drops it.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static String previousEvent;
    public static String previousUuid;

    /**
     * previousUuid always moves to the new UUID, but previousEvent is left as it was when eventTag
     * is null.
     */
    public static Map<String, String> createEventParams(String eventTag, String eventID) {
        Map<String, String> session = new HashMap<>(4);
        String uuid = UuidUtils.createUuid();
        session.put("eventID", uuid);
        session.put("eventTag", eventTag);
        session.put("event", eventID);
        previousUuid = uuid;
        if (eventTag != null) {
            previousEvent = eventTag;
        }
        return session;
    }

    /**
     * A null map is replaced by a new one; either way the map itself gets the two previous_ keys
     * and is returned.
     */
    public static Map<String, Object> attachPreviousInfo(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>(4);
        }

        params.put("previous_uuid", previousUuid);
        params.put("previous_event", previousEvent);
        return params;
    }

    private static final Tracker TRACKER = new Tracker();

    /** Records an event by its id; it becomes the previous event of the next one. */
    public static void trackEvent(String eventId) {
        createEventParams(eventId, eventId);
    }

    public static void track(String eventId) {
        trackEvent(eventId);
    }

    public static void track(Context context, String eventId) {
        trackEvent(eventId);
    }

    public static Tracker getInstance() {
        return TRACKER;
    }

    public static Tracker instance() {
        return TRACKER;
    }

    /** The tracker as the screens reach it through getInstance(). */
    public static final class Tracker {
        public void trackEvent(String eventId) {
            EventTracker.trackEvent(eventId);
        }

        public void track(String eventId) {
            EventTracker.trackEvent(eventId);
        }
    }
}
