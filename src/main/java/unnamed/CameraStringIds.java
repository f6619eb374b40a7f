package unnamed;

/** String ids of the camera settings rows and the camera panel's menu rows. */
public final class CameraStringIds {
    public static final int cancel_connect = R.string.cancel_connect;
    public static final int help_and_feedback = R.string.help_and_feedback;
    public static final int ipc_restart_device = R.string.ipc_restart_device;

    private CameraStringIds() {
    }
}
