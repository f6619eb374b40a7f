package unnamed;

/** Layouts of the Wiser auto-scan pages; values come from R. */
public final class WiserLayout {
    private WiserLayout() {
    }

    public static final int wiser_config_search_scan_timeout_dialog_layout = R.layout.wiser_config_search_scan_timeout_dialog_layout;
}
