/*
 * Lazily reads this app's version code from PackageManager and caches it. The value -1 marks "not
 * yet read", so a failed lookup is logged, returns -1 and is retried on the next call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 缓存当前App的版本信息
 *
 */
public final class AppVersionCache {
    public static final TagLogger logger = new TagLogger("PackageStateCache");

    public final Context context;
    public int versionCode = -1;

    public AppVersionCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls do not race on the cached field.
     */
    public final synchronized int getVersionCode() {
        if (versionCode == -1) {
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException ex) {
                logger.logError("The current version of the app could not be retrieved");
            }
        }

        return versionCode;
    }

}
