package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The hybrid web pages' cache: its mode, 0 when the pages load without the cache (the web view reads
 * it on each load), and its files, which clearCache deletes.
 */
public class WebViewCacheManager {
    private static final WebViewCacheManager INSTANCE = new WebViewCacheManager();

    private volatile int cacheMode = 1;

    public static WebViewCacheManager getInstance() {
        return INSTANCE;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    /** Deletes the web view's cached files (under the app's cache directory). */
    public void clearCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
