package unnamed;

/** String ids of the camera settings pages. */
public final class StringRes10 {
    public static final int onvif_ip_type_config = R.string.onvif_ip_type_config;
    public static final int onvif_ip_type_dynamic = R.string.onvif_ip_type_dynamic;
    public static final int onvif_ip_type_static = R.string.onvif_ip_type_static;
    public static final int ipc_basic_image_quality = R.string.ipc_basic_image_quality;
    public static final int ipc_basic_image_quality_hd = R.string.ipc_basic_image_quality_hd;
    public static final int ipc_basic_image_quality_sd = R.string.ipc_basic_image_quality_sd;
    public static final int ipc_setting_screen_set = R.string.ipc_setting_screen_set;
    public static final int ipc_setting_screen_auto_awake = R.string.ipc_setting_screen_auto_awake;

    private StringRes10() {
    }
}
