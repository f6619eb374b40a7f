package unnamed;

/** Table of the strings of a found mesh device's row; values come from R. */
public final class EntranceString {
    public static final int ty_ble_device = R.string.ty_ble_device;

    private EntranceString() {
    }
}
