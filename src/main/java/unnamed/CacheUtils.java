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

    /** The root under which the app keeps its files: the application's cache folder. */
    public static String getRootPath() {
        return getCachePath(TuyaSmartSdk.getApplication(), "");
    }
}
