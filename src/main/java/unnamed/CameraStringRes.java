package unnamed;

/** String ids of the camera pages. */
public final class CameraStringRes {
    public static final int ipc_setting_screen_lightness = R.string.ipc_setting_screen_lightness;

    private CameraStringRes() {
    }
}
