package unnamed;

/** String ids of the camera's night-vision menu. */
public final class BusinessStringIds {
    public static final int ipc_basic_night_vision_auto = R.string.ipc_basic_night_vision_auto;
    public static final int ipc_basic_night_vision_on = R.string.ipc_basic_night_vision_on;
    public static final int ipc_basic_night_vision_off = R.string.ipc_basic_night_vision_off;

    private BusinessStringIds() {
    }
}
