package unnamed;

import java.io.File;

/** The framework version in use, and clearing a mini-app's unpacked packages. */
public final class MiniAppCacheCleaner {
    private static final String FRAMEWORK_VERSION = "miniapp_framework_version";

    private MiniAppCacheCleaner() {
    }

    public static String getFrameworkVersion() {
        return MiniAppPreferences.getString(FRAMEWORK_VERSION);
    }

    public static void saveFrameworkVersion(String version) {
        MiniAppPreferences.putValue(FRAMEWORK_VERSION, version);
    }

    /** Deletes every unpacked package of the mini-app. */
    public static void clear(String miniAppId) {
        if (miniAppId != null) {
            FileUtils2.delete(new File(MiniAppPackageManager.getInstance().getPackageRootDir(miniAppId)));
        }
    }
}
