package unnamed;

/** View ids of the home list rows, taken from the generated R. */
public final class HomeViewIds {
    public static final int tv_add_device = R.id.tv_add_device;
    public static final int tv_no_devices = R.id.tv_no_devices;
}
