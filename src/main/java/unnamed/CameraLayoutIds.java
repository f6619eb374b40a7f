package unnamed;

/** Layouts of the camera settings list's rows. */
public final class CameraLayoutIds {
    public static final int camera_recycle_item_space = R.layout.camera_recycle_item_space;

    private CameraLayoutIds() {
    }
}
