package unnamed;

/** Texts of the home list rows, taken from the generated R. */
public final class HomeStringIds {
    public static final int ty_home_tip_add_device = R.string.ty_home_tip_add_device;
    public static final int ty_home_empty_tip = R.string.ty_home_empty_tip;
}
