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
    public static final int location_permission_detail_android = R.string.location_permission_detail_android;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int ty_cancel = R.string.ty_cancel;
    public static final int ty_confirm = R.string.ty_confirm;
    public static final int ty_gprs_locate = R.string.ty_gprs_locate;
    public static final int ty_request_fail_to_open = R.string.ty_request_fail_to_open;
    public static final int ty_request_location_permission_fail = R.string.ty_request_location_permission_fail;

    private LocationStringRes() {
    }
}
