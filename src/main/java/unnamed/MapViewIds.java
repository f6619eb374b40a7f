package unnamed;

/** View ids of the map screens. */
public final class MapViewIds {
    public static final int tv_show_location = R.id.tv_show_location;
    public static final int geofence_search_icon = R.id.geofence_search_icon;
    public static final int rl_container = R.id.rl_container;
    public static final int geofence_search = R.id.geofence_search;
    public static final int iv_location = R.id.iv_location;
    public static final int rv_address = R.id.rv_address;
    public static final int ty_map_search_input = R.id.ty_map_search_input;
    public static final int iconView = R.id.iconView;
    public static final int nameView = R.id.nameView;
    public static final int addressView = R.id.addressView;

    private MapViewIds() {
    }
}
