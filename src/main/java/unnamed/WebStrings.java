package unnamed;

/** Strings of the in-app web page, from the generated R. */
public final class WebStrings {
    public static final int hy_toolbar_navigation_desc = R.string.hy_toolbar_navigation_desc;
}
