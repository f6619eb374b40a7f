package unnamed;

/** Layouts of the map screens. */
public final class MapLayouts {
    public static final int sewiser_general_map_layout = R.layout.sewiser_general_map_layout;
    public static final int ty_map_search_address_activity = R.layout.ty_map_search_address_activity;
    public static final int ty_map_search_address_item_view = R.layout.ty_map_search_address_item_view;
    public static final int ty_map_search_address_item_bottom_button = R.layout.ty_map_search_address_item_bottom_button;

    private MapLayouts() {
    }
}
