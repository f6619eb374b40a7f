package unnamed;

/** String ids of the camera panel's menu rows. */
public final class CameraStringIds {
    public static final int ipc_restart_device = R.string.ipc_restart_device;

    private CameraStringIds() {
    }
}
