package unnamed;

/** Dimensions of the pairing result pages; values come from R. */
public final class ResDimen {
    private ResDimen() {
    }

    public static final int dp_10 = R.dimen.dp_10;
    public static final int dp_5 = R.dimen.dp_5;
}
