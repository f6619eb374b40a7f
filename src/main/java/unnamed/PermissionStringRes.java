package unnamed;

/** Titles and explanations of the app's permission requests; values come from R. */
public final class PermissionStringRes {
    private PermissionStringRes() {
    }

    public static final int wiser_camera_permission_title = R.string.wiser_camera_permission_title;
    public static final int wiser_camera_permission_desc = R.string.wiser_camera_permission_desc;
    public static final int wiser_microphone_permission_title = R.string.wiser_microphone_permission_title;
    public static final int wiser_microphone_permission_desc = R.string.wiser_microphone_permission_desc;
    public static final int wiser_bluetooth_permission_title = R.string.wiser_bluetooth_permission_title;
    public static final int wiser_bluetooth_permission_desc = R.string.wiser_bluetooth_permission_desc;
    public static final int wiser_location_permission_title = R.string.wiser_location_permission_title;
    public static final int wiser_location_permission_desc = R.string.wiser_location_permission_desc;
    public static final int wiser_notification_permission_title = R.string.wiser_notification_permission_title;
    public static final int wiser_notification_permission_desc = R.string.wiser_notification_permission_desc;
    public static final int wiser_picture_permission_title = R.string.wiser_picture_permission_title;
    public static final int wiser_picture_permission_desc = R.string.wiser_picture_permission_desc;
}
