package unnamed;

/** Table of the layouts of the device-pairing screens; values come from R. */
public final class ActivatorLayouts {
    public static final int wiser_outdoor_ipc_guide_layout = R.layout.wiser_outdoor_ipc_guide_layout;
    private ActivatorLayouts() {
    }

    public static final int activity_install_code_add_device = R.layout.activity_install_code_add_device;
    public static final int activity_scan_device_failed = R.layout.activity_scan_device_failed;
}
