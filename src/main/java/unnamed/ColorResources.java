package unnamed;

/** Theme colours the screens take by name. */
public final class ColorResources {
    public static final int ty_theme_color_b6_n1 = R.color.ty_theme_color_b6_n1;
    public static final int transparent = R.color.transparent;
    public static final int ty_theme_color_b6_n3 = R.color.ty_theme_color_b6_n3;
    public static final int ty_theme_color_b2_n2 = R.color.ty_theme_color_b2_n2;
    public static final int ty_theme_color_b2_n3 = R.color.ty_theme_color_b2_n3;
    public static final int theme_toolbar_title = R.color.theme_toolbar_title;
    public static final int ty_theme_color_b2_n1 = R.color.ty_theme_color_b2_n1;
    public static final int personal_card_shadows = R.color.personal_card_shadows;
    public static final int theme_color_warn = R.color.theme_color_warn;
    public static final int theme_list_description = R.color.theme_list_description;
    public static final int theme_color_accent = R.color.theme_color_accent;
    public static final int theme_color_warn_txt = R.color.theme_color_warn_txt;
    public static final int theme_list_title = R.color.theme_list_title;
    public static final int theme_page_description = R.color.theme_page_description;
    public static final int theme_page_single_divider = R.color.theme_page_single_divider;
    public static final int theme_toolbar_subtitle = R.color.theme_toolbar_subtitle;
    public static final int ty_theme_color_b1_n2 = R.color.ty_theme_color_b1_n2;
    public static final int ty_theme_color_m1_1 = R.color.ty_theme_color_m1_1;

    private ColorResources() {
    }
    public static final int theme_color_accent_txt = R.color.theme_color_accent_txt;
    public static final int theme_color_btn = R.color.theme_color_btn;
    public static final int theme_page_background = R.color.theme_page_background;
    public static final int theme_page_btn = R.color.theme_page_btn;
    public static final int theme_page_title = R.color.theme_page_title;
    public static final int theme_color_accent_inactive = R.color.theme_color_accent_inactive;
    public static final int theme_dialog_background = R.color.theme_dialog_background;
    public static final int theme_dialog_alpha_2_background = R.color.theme_dialog_alpha_2_background;
    public static final int ty_theme_color_b2 = R.color.ty_theme_color_b2;
    public static final int ty_theme_color_b1_n1 = R.color.ty_theme_color_b1_n1;
    public static final int theme_tab_right = R.color.theme_tab_right;
}
