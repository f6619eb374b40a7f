package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The build's region, from the manifest meta-data "region": "international", or a mainland
 * (domestic) build for any other value.
 */
public class RegionChecker {

    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    public static boolean isMainland() {
        try {
            Application app = getApplication();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && !"international".equals(info.metaData.getString("region"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDomesticRegion() {
        return isMainland();
    }
}
