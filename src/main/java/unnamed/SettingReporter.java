package unnamed;

/** Reports the push switch of the settings (its row tag "setting_push") to the stat service. */
public final class SettingReporter {
    private SettingReporter() {
    }

    public static void report(int isOpen) {
        TrackingHelper.trackEventWithStatus("setting_push", isOpen);
    }
}
