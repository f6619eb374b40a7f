package unnamed;

/** Table of the product switches (bool resources) that the pairing code reads; values come from R. */
public final class BoolResources {
    private BoolResources() {
    }

    public static final int app_scan_device_function_close = R.bool.app_scan_device_function_close;
    public static final int is_config_activator_ez = R.bool.is_config_activator_ez;
    public static final int is_need_ble_support = R.bool.is_need_ble_support;
    public static final int is_need_blemesh_support = R.bool.is_need_blemesh_support;
    public static final int is_scan_support = R.bool.is_scan_support;
    public static final int support_anonymous = R.bool.support_anonymous;
}
