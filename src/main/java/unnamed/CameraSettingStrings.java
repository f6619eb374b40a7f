package unnamed;

/** String ids of the camera storage settings. */
public final class CameraSettingStrings {
    public static final int ipc_sdcard_settings = R.string.ipc_sdcard_settings;

    private CameraSettingStrings() {
    }
}
