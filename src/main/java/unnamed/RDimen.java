package unnamed;

/** Dimensions of the network diagnosis toolbar; values come from R. */
public final class RDimen {
    private RDimen() {
    }

    public static final int dp_1 = R.dimen.dp_1;
    public static final int dp_18 = R.dimen.dp_18;
}
