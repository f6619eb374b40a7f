package unnamed;

import com.tuya.smart.sdk.TuyaBaseSdk;

import java.io.File;

/** Where the mini-app framework and the mini-app packages are unpacked, under the app's files. */
public final class MiniAppPackageManager {
    private static final MiniAppPackageManager INSTANCE = new MiniAppPackageManager();

    private MiniAppPackageManager() {
    }

    public static MiniAppPackageManager getInstance() {
        return INSTANCE;
    }

    private static String root() {
        return TuyaBaseSdk.getApplication().getFilesDir() + File.separator + "miniapp";
    }

    public String getFrameworkRootDir() {
        return root() + File.separator + "framework";
    }

    public String getFrameworkDir(String version) {
        return getFrameworkRootDir() + File.separator + version;
    }

    public String getTempDir() {
        return getFrameworkRootDir() + File.separator + "Temp";
    }

    /** A mini-app's packages, one directory per version. */
    public String getPackageRootDir(String miniAppId) {
        return root() + File.separator + "packages" + File.separator + miniAppId;
    }

    /** The unpacked package of that version; null without a version. */
    public String getPackagePath(String miniAppId, String versionCode) {
        return versionCode == null ? null : getPackageRootDir(miniAppId) + File.separator + versionCode;
    }
}
