package unnamed;

/** Table of the layout of a found mesh device's row; values come from R. */
public final class EntranceLayout {
    public static final int bluemesh_list_item_add_mesh_device_new = R.layout.bluemesh_list_item_add_mesh_device_new;

    private EntranceLayout() {
    }
}
