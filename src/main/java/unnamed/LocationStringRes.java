package unnamed;

/** String ids of the map and location pages. */
public final class LocationStringRes {
    public static final int location_map_key_null = R.string.location_map_key_null;
    public static final int wiser_location_update_timeout_title = R.string.wiser_location_update_timeout_title;
    public static final int wiser_location_update_timeout_content = R.string.wiser_location_update_timeout_content;
    public static final int wiser_location_update_error_title = R.string.wiser_location_update_error_title;
    public static final int wiser_location_update_error_content = R.string.wiser_location_update_error_content;
    public static final int ty_geofence_radius = R.string.ty_geofence_radius;
    public static final int ty_geofence_meter = R.string.ty_geofence_meter;

    private LocationStringRes() {
    }
}
