package unnamed;

/** Theme colours of the mini-app screens, from the generated R. */
public final class ResourceColors {
    public static final int ty_theme_color_b1 = R.color.ty_theme_color_b1;

    private ResourceColors() {
    }
}
