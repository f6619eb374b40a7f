package unnamed;

/** Table of the strings of the scan pages; values come from R. */
public final class ScanStrings {
    private ScanStrings() {
    }

    public static final int wiser_add_device_without_rfid = R.string.wiser_add_device_without_rfid;
}
