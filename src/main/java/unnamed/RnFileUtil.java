package unnamed;

import java.io.File;

/**
 * Where RN panels lie on the phone: under the app's files, "rn/<app RN version>/<uiId>_<uiVersion>/"
 * holds a panel's bundle "main.jsbundle", and "rn/lang/<productId>/" its language files.
 */
public final class RnFileUtil {
    static final String BUNDLE_FILE = "main.jsbundle";

    private RnFileUtil() {
    }

    private static File root() {
        return new File(ServiceLocator.getApplication().getFilesDir(), "rn");
    }

    public static File buildUiDir(String uiId, String uiVersion, String appRnVersion) {
        return new File(new File(root(), appRnVersion), uiId + "_" + uiVersion);
    }

    /** The directory's path, ending with a separator. */
    public static String toUiPath(File uiDir) {
        return uiDir.getAbsolutePath() + File.separator;
    }

    public static String getBundleFilePath(String uiPath) {
        return uiPath + BUNDLE_FILE;
    }

    public static String getLangDirPath(String productId) {
        return new File(new File(root(), "lang"), productId).getAbsolutePath();
    }
}
