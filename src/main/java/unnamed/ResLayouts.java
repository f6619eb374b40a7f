package unnamed;

/** Table of the layouts of the found-devices page; values come from R. */
public final class ResLayouts {
    private ResLayouts() {
    }

    public static final int activity_scan_config_find_device = R.layout.activity_scan_config_find_device;
}
