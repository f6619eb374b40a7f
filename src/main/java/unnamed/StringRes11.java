package unnamed;

/** String ids of the scene device picker. */
public final class StringRes11 {
    public static final int ty_all_devices = R.string.ty_all_devices;

    private StringRes11() {
    }
}
