package unnamed;

/** Colours of the family dialogs; values come from R. */
public final class ColorRes7 {
    private ColorRes7() {
    }

    public static final int ty_theme_color_b4_n2 = R.color.ty_theme_color_b4_n2;
}
