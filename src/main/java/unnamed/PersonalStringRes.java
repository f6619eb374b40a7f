package unnamed;

/** Strings of the personal centre screens. */
public final class PersonalStringRes {
    public static final int sewiser_update_manager = R.string.sewiser_update_manager;
    public static final int sewiser_update_count = R.string.sewiser_update_count;
    public static final int sewiser_all_count = R.string.sewiser_all_count;
    public static final int sewiser_update_device = R.string.sewiser_update_device;

    public static final int sewiser_notifications = R.string.sewiser_notifications;

    public static final int ty_profile_select_tz = R.string.ty_profile_select_tz;

    public static final int about = R.string.about;
    public static final int privacy = R.string.privacy;
    public static final int service_agreement = R.string.service_agreement;
    public static final int current_version = R.string.current_version;
    public static final int wiser_device_data_export = R.string.wiser_device_data_export;
    public static final int wiser_export_device_data_admin_tips = R.string.wiser_export_device_data_admin_tips;
    public static final int got_it = R.string.got_it;
    public static final int wiser_export_device_data_tips = R.string.wiser_export_device_data_tips;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_cancel = R.string.ty_cancel;

    private PersonalStringRes() {
    }
}
