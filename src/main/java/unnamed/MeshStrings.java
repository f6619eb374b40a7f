package unnamed;

/** Table of the strings of the mesh add dialog; values come from R. */
public final class MeshStrings {
    public static final int ty_mesh_ble_add_complete = R.string.ty_mesh_ble_add_complete;
    public static final int complete_submit = R.string.complete_submit;
    public static final int bluemesh_stop_config = R.string.bluemesh_stop_config;

    private MeshStrings() {
    }
}
