package unnamed;

/** Strings of the device and group pages; each field takes its value from R. */
public final class ResourceIds9 {
    public static final int device_name_is_null = R.string.device_name_is_null;
    public static final int group_rename_dialog_title = R.string.group_rename_dialog_title;
    public static final int group_add_default_name = R.string.group_add_default_name;
    public static final int save = R.string.save;
    public static final int cancel = R.string.cancel;
    public static final int group_add_name_empty = R.string.group_add_name_empty;
    public static final int state_abnormal = R.string.state_abnormal;

    public static final int env_wrong_tip = R.string.env_wrong_tip;
    public static final int username_phone_is_null = R.string.username_phone_is_null;
    public static final int login_China = R.string.login_China;
    public static final int login_USA = R.string.login_USA;

    private ResourceIds9() {
    }
    public static final int ty_smart_scene_all_device_offline = R.string.ty_smart_scene_all_device_offline;
    public static final int ty_smart_scene_all_device_abnor = R.string.ty_smart_scene_all_device_abnor;
}
