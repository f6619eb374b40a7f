package unnamed;

/** Table of the views of a found mesh device's row; values come from R. */
public final class EntranceId {
    public static final int iv_device_list_dot = R.id.iv_device_list_dot;
    public static final int iv_device_icon = R.id.iv_device_icon;
    public static final int tv_device = R.id.tv_device;
    public static final int animation_progress = R.id.animation_progress;
    public static final int tv_device_status = R.id.tv_device_status;

    private EntranceId() {
    }
}
