package unnamed;

/** Dimensions of the scene guide dialog and the device OTA list, from the generated R. */
public final class DimenRes {
    public static final int dp_8 = R.dimen.dp_8;
    public static final int mg_16 = R.dimen.mg_16;
    public static final int mg_60 = R.dimen.mg_60;
    public static final int ty_theme_dimen_c1_1 = R.dimen.ty_theme_dimen_c1_1;
    public static final int dp_14 = R.dimen.dp_14;
    public static final int dp_22 = R.dimen.dp_22;
    public static final int dp_90 = R.dimen.dp_90;
    public static final int dp_110 = R.dimen.dp_110;
}
