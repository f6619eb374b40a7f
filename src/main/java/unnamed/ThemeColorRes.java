package unnamed;

/** Table of the colour ids used by the home and family screens; values come from R. */
public final class ThemeColorRes {
    private ThemeColorRes() {
    }

    public static final int family_themed_dialog_title_color = R.color.family_themed_dialog_title_color;
    public static final int family_themed_list_item_bg_color = R.color.family_themed_list_item_bg_color;
    public static final int family_themed_list_item_subtitle_color = R.color.family_themed_list_item_subtitle_color;
    public static final int family_themed_warning_color = R.color.family_themed_warning_color;
    public static final int family_themed_list_item_title_color = R.color.family_themed_list_item_title_color;
    public static final int white = R.color.white;
    public static final int transparent = R.color.transparent;
    public static final int ty_theme_color_m1 = R.color.ty_theme_color_m1;
    public static final int family_code_join = R.color.family_code_join;
    public static final int family_themed_list_item_arrow_color = R.color.family_themed_list_item_arrow_color;
    public static final int black = R.color.black;
    public static final int gray = R.color.gray;
    public static final int family_themed_page_bg_color = R.color.family_themed_page_bg_color;
}
