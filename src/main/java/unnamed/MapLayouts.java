package unnamed;

/** Layouts of the family location map screen. */
public final class MapLayouts {
    public static final int sewiser_general_map_layout = R.layout.sewiser_general_map_layout;

    private MapLayouts() {
    }
}
