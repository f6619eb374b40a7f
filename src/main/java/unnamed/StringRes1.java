package unnamed;

/** Table of the strings of the mesh add presenter; values come from R. */
public final class StringRes1 {
    public static final int ty_mesh_ble_user_help_title = R.string.ty_mesh_ble_user_help_title;
    public static final int ty_mesh_ble_add_complete = R.string.ty_mesh_ble_add_complete;
    public static final int network_error = R.string.network_error;

    private StringRes1() {
    }
}
