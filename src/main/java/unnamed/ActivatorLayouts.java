package unnamed;

/** Table of the layouts of the device-pairing screens; values come from R. */
public final class ActivatorLayouts {
    public static final int wiser_outdoor_ipc_guide_layout = R.layout.wiser_outdoor_ipc_guide_layout;
    public static final int activity_add_device = R.layout.activity_add_device;
    public static final int activity_philips_bridge_scan = R.layout.activity_philips_bridge_scan;
    public static final int wiser_add_sub_device_item = R.layout.wiser_add_sub_device_item;
    private ActivatorLayouts() {
    }

    public static final int activity_install_code_add_device = R.layout.activity_install_code_add_device;
    public static final int activity_scan_device_failed = R.layout.activity_scan_device_failed;
    public static final int config_activity_free_scan_device_bind = R.layout.config_activity_free_scan_device_bind;
    public static final int config_fragment_free_scan_device_bind = R.layout.config_fragment_free_scan_device_bind;
    public static final int bluemesh_fragment_gw_device_add = R.layout.bluemesh_fragment_gw_device_add;
}
