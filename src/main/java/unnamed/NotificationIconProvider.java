package unnamed;

/** The small icon of the app's notifications. */
public final class NotificationIconProvider {
    private NotificationIconProvider() {
    }

    public static int getSmallIcon() {
        return R.drawable.ic_launcher_48;
    }
}
