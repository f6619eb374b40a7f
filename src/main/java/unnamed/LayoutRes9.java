package unnamed;

/** Layouts of the firmware (OTA) pages, from the generated R. */
public final class LayoutRes9 {
    public static final int ota_activity_device_ota_list = R.layout.ota_activity_device_ota_list;
    public static final int ota_include_retry_layout = R.layout.ota_include_retry_layout;
    public static final int ota_activity_firmware_upgrade_details = R.layout.ota_activity_firmware_upgrade_details;

    private LayoutRes9() {
    }
}
