package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.io.File;

/** The app's cache folders. */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** The app's cache folder, external when there is one, followed by name (may be empty). */
    public static String getCachePath(Context context, String name) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + name;
    }

    /** The app's cache folder with a closing separator, to put a file or folder name after. */
    public static String getPath(Context context) {
        return getCachePath(context, File.separator);
    }

    /** The root under which the app keeps its files: the application's cache folder. */
    public static String getRootPath() {
        return getCachePath(TuyaSmartSdk.getApplication(), "");
    }

    /** The app's own cache folder on internal storage, beside the external one. */
    public static String getSecondaryCachePath() {
        return TuyaSmartSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /** The cache folder named name (null: the cache folder itself). */
    public static File getCacheDir(Context context, String name) {
        return new File(getCachePath(context, name == null ? "" : "/" + name));
    }

    /** A size for people: whole kilobytes under a megabyte ("0KB"), else megabytes with one decimal ("1.5M"). */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return (bytes / 1024) + "KB";
        }
        return String.format(java.util.Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }
}
