package unnamed;

/** Analytics of the home device list. */
public final class DeviceListTracker {
    private DeviceListTracker() {
    }

    public static void trackSettingClick() {
        TrackingHelper.trackEvent("ty_device_list_setting_click");
    }
}
