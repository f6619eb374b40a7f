package unnamed;

import java.util.Map;

/** Sends tracking events to the stat service, through TrackingHelper. */
public final class AnalyticsTracker2 {
    private AnalyticsTracker2() {
    }

    public static void track(String eventName) {
        TrackingHelper.trackEvent(eventName);
    }

    public static void trackEvent(String eventName) {
        TrackingHelper.trackEvent(eventName);
    }

    public static void trackEventWithParams(String eventName, Map<String, String> params) {
        TrackingHelper.trackEventWithParams(eventName, params);
    }
}
