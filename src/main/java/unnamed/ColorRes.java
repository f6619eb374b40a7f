package unnamed;

/** Colours of the home cards, taken from the generated R. */
public final class ColorRes {
    public static final int white = R.color.white;
    public static final int theme_page_single_title = R.color.theme_page_single_title;
    public static final int dev_card_shadow = R.color.dev_card_shadow;
    public static final int ty_theme_color_b2_n1 = R.color.ty_theme_color_b2_n1;
    public static final int orange_58 = R.color.orange_58;
    public static final int uispecs_text_color_title_second = R.color.uispecs_text_color_title_second;
    public static final int ty_theme_color_b1 = R.color.ty_theme_color_b1;
    public static final int ty_theme_color_b2_n2 = R.color.ty_theme_color_b2_n2;
    public static final int ty_theme_color_b2_n5 = R.color.ty_theme_color_b2_n5;
}
