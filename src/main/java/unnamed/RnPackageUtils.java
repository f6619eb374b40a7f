package unnamed;

import java.io.File;

/** RN panel packages on the phone: a panel version is up to date when its bundle lies in its UI directory. */
public final class RnPackageUtils {
    private RnPackageUtils() {
    }

    /** Where a download of the panel is written before it is moved into its UI directory. */
    static File downloadFile(String rnId) {
        return new File(ServiceLocator.getApplication().getCacheDir(), "rn_" + rnId + ".download");
    }

    /** Drops what an interrupted download of the panel left. */
    public static void prepare(String rnId) {
        downloadFile(rnId).delete();
    }

    public static boolean isUpToDate(String rnId, String version, String appRnVersion) {
        String uiPath = RnFileUtil.toUiPath(RnFileUtil.buildUiDir(rnId, version, appRnVersion));
        return new File(RnFileUtil.getBundleFilePath(uiPath)).isFile();
    }
}
