package unnamed;

/** String ids of the camera settings rows. */
public final class CameraStringIds {
    public static final int cancel_connect = R.string.cancel_connect;
    public static final int help_and_feedback = R.string.help_and_feedback;

    private CameraStringIds() {
    }
}
