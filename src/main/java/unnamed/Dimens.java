package unnamed;

/** Dimension ids the device-info screens use. */
public final class Dimens {
    public static final int dp_16 = R.dimen.dp_16;
    public static final int mg_16 = R.dimen.mg_16;
    public static final int single_pix = R.dimen.single_pix;
}
