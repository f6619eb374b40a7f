/*
 * Declares integer resource IDs for dimension values used by notification and compat button
 * layouts, plus a few dp sizes. The `dp_*` fields simply re-export entries of `R.dimen`.
 */
package unnamed;

public final class DimenResources {
    public static final int compat_button_inset_horizontal_material = 2131165349;
    public static final int compat_button_inset_vertical_material = 2131165350;
    public static final int compat_button_padding_horizontal_material = 2131165351;
    public static final int compat_button_padding_vertical_material = 2131165352;
    public static final int compat_control_corner_material = 2131165353;
    /**
     * This field and the next have no initializer and are blank finals set in the static block.
     * They are therefore not compile-time constants, so other classes read them at run time
     * instead of inlining the value, unlike the literal-initialized fields.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131166404;
    public static final int notification_action_text_size = 2131166405;
    public static final int notification_big_circle_margin = 2131166406;
    public static final int notification_content_margin_start = 2131166407;
    public static final int notification_large_icon_height = 2131166408;
    public static final int notification_large_icon_width = 2131166409;
    public static final int notification_main_column_padding_top = 2131166410;
    public static final int notification_media_narrow_margin = 2131166411;
    public static final int notification_right_icon_size = 2131166412;
    public static final int notification_right_side_padding_top = 2131166413;
    public static final int notification_small_icon_background_padding = 2131166414;
    public static final int notification_small_icon_size_as_large = 2131166415;
    public static final int notification_subtext_size = 2131166416;
    public static final int notification_top_pad = 2131166417;
    public static final int notification_top_pad_large_text = 2131166418;
    /**
     * These fields copy values from `R.dimen`, so they always match whatever that generated class
     * holds.
     */
    public static final int dp_0 = R.dimen.dp_0;
    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_4 = R.dimen.dp_4;
    public static final int dp_8 = R.dimen.dp_8;
    public static final int dp_10 = R.dimen.dp_10;
    public static final int dp_72 = R.dimen.dp_72;
    public static final int dp_84 = R.dimen.dp_84;

    static {
        // Each blank final must be assigned exactly once before class initialization finishes, or
        // the class will not compile.
        compat_notification_large_icon_max_height = 2131165354;
        compat_notification_large_icon_max_width = 2131165355;
    }
}
