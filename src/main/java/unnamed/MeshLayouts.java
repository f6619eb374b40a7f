package unnamed;

/** Table of the layout of the mesh add dialog; values come from R. */
public final class MeshLayouts {
    public static final int bluemesh_fragment_sub_device_add = R.layout.bluemesh_fragment_sub_device_add;

    private MeshLayouts() {
    }
}
