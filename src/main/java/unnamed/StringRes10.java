package unnamed;

/** String ids of the camera settings pages. */
public final class StringRes10 {
    public static final int onvif_ip_type_config = R.string.onvif_ip_type_config;
    public static final int onvif_ip_type_dynamic = R.string.onvif_ip_type_dynamic;
    public static final int onvif_ip_type_static = R.string.onvif_ip_type_static;

    private StringRes10() {
    }
}
