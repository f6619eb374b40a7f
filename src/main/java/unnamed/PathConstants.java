package unnamed;

/** Folder names the app keeps its own files under. */
public final class PathConstants {
    /** The folder of device and group pictures (taken, cropped or picked), below a root path. */
    public static final String DIR_NAME = "/device_image";

    private PathConstants() {
    }
}
