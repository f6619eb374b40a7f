package unnamed;

/** String ids of the settings screen. */
public final class SettingStrings {
    private SettingStrings() {
    }

    public static final int cancel = R.string.cancel;
    public static final int logout = R.string.logout;
    public static final int my_profile_choose_pic_from_local = R.string.my_profile_choose_pic_from_local;
    public static final int select_more = R.string.select_more;
    public static final int sewiser_scene_take_photo = R.string.sewiser_scene_take_photo;
    public static final int sewiser_setting_default_image = R.string.sewiser_setting_default_image;
    public static final int ty_cache_cleaner_succ = R.string.ty_cache_cleaner_succ;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_login_sure = R.string.ty_login_sure;
    public static final int ty_set_camera_permission = R.string.ty_set_camera_permission;
    public static final int ty_set_read_external_permission = R.string.ty_set_read_external_permission;
    public static final int ty_set_write_external_permission = R.string.ty_set_write_external_permission;
}
