package unnamed;

/** Theme colours the screens take by name. */
public final class ColorResources {
    public static final int theme_toolbar_title = R.color.theme_toolbar_title;

    private ColorResources() {
    }
}
