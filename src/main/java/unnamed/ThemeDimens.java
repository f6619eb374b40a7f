package unnamed;

/** The UI theme's dimensions used by the map widgets. */
public final class ThemeDimens {
    public static final int dp_8 = R.dimen.dp_8;
    public static final int dp_12 = R.dimen.dp_12;
    public static final int dp_15 = R.dimen.dp_15;
    public static final int dp_50 = R.dimen.dp_50;
    public static final int ty_theme_dimen_p3 = R.dimen.ty_theme_dimen_p3;
    public static final int ty_theme_dimen_t4 = R.dimen.ty_theme_dimen_t4;
    public static final int ty_theme_dimen_c3_2 = R.dimen.ty_theme_dimen_c3_2;
}
