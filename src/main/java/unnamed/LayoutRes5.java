package unnamed;

/** Layout ids of the location map screen. */
public final class LayoutRes5 {
    public static final int map_activity = R.layout.map_activity;

    private LayoutRes5() {
    }
}
