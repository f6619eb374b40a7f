package unnamed;

/** Table of the strings of the found-devices page; values come from R. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int bleconfig_scan_know_mesh_tip_android = R.string.bleconfig_scan_know_mesh_tip_android;
    public static final int cancel = R.string.cancel;
    public static final int loading = R.string.loading;
    public static final int ty_activator_scaned_devices = R.string.ty_activator_scaned_devices;
}
