package unnamed;

/** Table of the views of the mesh add dialog; values come from R. */
public final class MeshIds {
    public static final int list_add_device = R.id.list_add_device;
    public static final int tv_add_tip = R.id.tv_add_tip;
    public static final int animation_view = R.id.animation_view;
    public static final int btn_complete = R.id.btn_complete;
    public static final int motionLayout = R.id.motionLayout;

    private MeshIds() {
    }
}
