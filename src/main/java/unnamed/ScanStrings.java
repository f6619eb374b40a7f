package unnamed;

/** Table of the strings of the scan pages; values come from R. */
public final class ScanStrings {
    private ScanStrings() {
    }

    public static final int wiser_add_device_without_rfid = R.string.wiser_add_device_without_rfid;
    public static final int auto_discover_device = R.string.auto_discover_device;
    public static final int sewiser_scan_activator_tipContent = R.string.sewiser_scan_activator_tipContent;
    public static final int Confirm = R.string.Confirm;
}
