package unnamed;

/** Layouts of PermissionDialogs. */
public final class LayoutRes3 {
    public static final int layout_energy_insight_dialog = R.layout.layout_energy_insight_dialog;
    public static final int layout_notification_dialog_content = R.layout.layout_notification_dialog_content;
    public static final int layout_share_info_dialog_content = R.layout.layout_share_info_dialog_content;
    public static final int sewiser_privacy_layout = R.layout.sewiser_privacy_layout;
}
