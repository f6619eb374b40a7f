package unnamed;

/** Reports a numbered add-device event to the stat service, through the app's tracking helper. */
public final class TrackUtils {
    private TrackUtils() {
    }

    public static void trackEvent(int type) {
        TrackingHelper.trackEvent(String.valueOf(type));
    }
}
