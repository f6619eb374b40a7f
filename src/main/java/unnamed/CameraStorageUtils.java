package unnamed;

/** Where the phone keeps what is recorded from a camera's picture: with the camera's album files. */
public final class CameraStorageUtils {
    private CameraStorageUtils() {
    }

    public static String getVideoPath(String devId) {
        return DeviceIdUtil.getMediaDir(devId);
    }
}
