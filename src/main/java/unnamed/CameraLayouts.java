package unnamed;

/** Layouts of the camera settings list's title rows. */
public final class CameraLayouts {
    public static final int camera_recycle_item_title = R.layout.camera_recycle_item_title;

    private CameraLayouts() {
    }
}
