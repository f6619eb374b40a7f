package unnamed;

/** Boolean resources of the map and location pages. */
public final class LocationBoolRes {
    public static final int is_huawei_pkg = R.bool.is_huawei_pkg;

    private LocationBoolRes() {
    }
}
