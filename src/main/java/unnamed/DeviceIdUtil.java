package unnamed;

import java.io.File;

/**
 * Where a camera's album files are kept on the phone, per camera: its pictures and videos, their
 * thumbnails, and the thumbnails' cache. Each path ends with a separator, so a file name can be
 * appended.
 */
public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    private static String dir(String devId, String kind) {
        File dir = new File(AppContext.getApplication().getFilesDir(), "camera_album/" + devId + "/" + kind);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /** The camera's own folder, where its last snapshot (tuya_camera.jpg) is kept. */
    public static String getDeviceDir(String devId) {
        return dir(devId, "");
    }

    public static String getMediaDir(String devId) {
        return dir(devId, "media");
    }

    public static String getThumbnailDir(String devId) {
        return dir(devId, "thumbnail");
    }

    public static String getThumbnailCacheDir(String devId) {
        return dir(devId, "thumbnail_cache");
    }
}
