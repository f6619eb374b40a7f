package unnamed;

/** Layouts of the device OTA list, from the generated R. */
public final class LayoutRes9 {
    public static final int ota_activity_device_ota_list = R.layout.ota_activity_device_ota_list;
    public static final int ota_include_retry_layout = R.layout.ota_include_retry_layout;

    private LayoutRes9() {
    }
}
