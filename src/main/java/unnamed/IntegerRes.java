package unnamed;

/** Integer resources of the charger pairing pages; values come from R. */
public final class IntegerRes {
    private IntegerRes() {
    }

    public static final int appId = R.integer.appId;
}
