package unnamed;

/** Table of the strings of the outdoor tab; values come from R. */
public final class OutdoorStringIds {
    private OutdoorStringIds() {
    }

    public static final int auto_test_tab_outdoor = R.string.auto_test_tab_outdoor;
}
