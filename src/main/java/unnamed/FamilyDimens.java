package unnamed;

/** Table of the dimensions of the family screens; values come from R. */
public final class FamilyDimens {
    private FamilyDimens() {
    }

    public static final int ts_16 = R.dimen.ts_16;
}
