package unnamed;

import java.io.File;

/**
 * Where a camera's album files are kept on the phone, per camera: its pictures and videos, their
 * thumbnails, and the thumbnails' cache; the share and download folders. Each path ends with a separator, so a file name can be
 * appended.
 */
public final class DeviceIdUtil {
    /** Where files are put before they are shared, and where downloads go. */
    public static final String SHARE_PATH = CacheUtils.getCacheDir(AppContext.getApplication(), "share").getPath();
    public static final String DOWNLOAD_PATH = android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_DOWNLOADS).getPath();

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

    /** Where a snapshot or a local recording of the camera's picture is saved (with its album files). */
    public static String getSnapshotPath(String devId) {
        return getMediaDir(devId);
    }

    public static String getThumbnailDir(String devId) {
        return dir(devId, "thumbnail");
    }

    public static String getThumbnailCacheDir(String devId) {
        return dir(devId, "thumbnail_cache");
    }

    /** The cache folder under the app's cache, by name. */
    public static String getCachePath(android.content.Context context, String name) {
        return CacheUtils.getCacheDir(context, name).getPath();
    }
}
