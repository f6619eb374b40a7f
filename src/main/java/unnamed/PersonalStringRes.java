package unnamed;

/** Strings of the personal centre screens. */
public final class PersonalStringRes {
    public static final int sewiser_update_manager = R.string.sewiser_update_manager;
    public static final int sewiser_update_count = R.string.sewiser_update_count;
    public static final int sewiser_all_count = R.string.sewiser_all_count;
    public static final int sewiser_update_device = R.string.sewiser_update_device;

    public static final int sewiser_notifications = R.string.sewiser_notifications;

    public static final int ty_profile_select_tz = R.string.ty_profile_select_tz;

    private PersonalStringRes() {
    }
}
