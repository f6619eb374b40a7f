package unnamed;

/** Dimensions of the camera screens, taken from the generated R. */
public final class CameraDimenRes {
    public static final int dp_40 = R.dimen.dp_40;
    public static final int dp_100 = R.dimen.dp_100;
}
