package unnamed;

/** Strings of the map screens. */
public final class MapStrings {
    public static final int ty_simple_confirm_title = R.string.ty_simple_confirm_title;
    public static final int can_not_locate = R.string.can_not_locate;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int family_location = R.string.family_location;
    public static final int ty_map_title = R.string.ty_map_title;
    public static final int map_auto_ok = R.string.map_auto_ok;
    public static final int ty_alert_confirm = R.string.ty_alert_confirm;
    public static final int ty_map_search_address_clear_history_records = R.string.ty_map_search_address_clear_history_records;
    public static final int ty_map_search_address_more_history_records = R.string.ty_map_search_address_more_history_records;
    public static final int ty_map_search_address_more_search_results = R.string.ty_map_search_address_more_search_results;

    private MapStrings() {
    }
}
