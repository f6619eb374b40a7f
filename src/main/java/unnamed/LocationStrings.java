package unnamed;

/** Strings of the location screens. */
public final class LocationStrings {
    public static final int ty_location_auth_apply_allowed = R.string.ty_location_auth_apply_allowed;
    public static final int ty_location_auth_apply_not_allowed = R.string.ty_location_auth_apply_not_allowed;
}
