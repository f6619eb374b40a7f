package unnamed;

/** Strings of the device and group pages; each field takes its value from R. */
public final class ResourceIds9 {
    public static final int device_name_is_null = R.string.device_name_is_null;

    private ResourceIds9() {
    }
}
