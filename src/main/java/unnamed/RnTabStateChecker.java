package unnamed;

import com.tuya.smart.rntab.bean.TYRnTabItemInfo;

import java.io.File;
import java.util.Map;

/**
 * Whether an RN tab is configured, and whether its panel can run: its JS bundle is on the phone.
 */
public final class RnTabStateChecker {
    private RnTabStateChecker() {
    }

    public static boolean isTabConfigured(String tabKey) {
        return item(tabKey) != null;
    }

    /** The bundle of the configured panel version lies in its UI directory. */
    public static boolean isTabAvailable(String tabKey) {
        TYRnTabItemInfo info = item(tabKey);
        if (info == null) {
            return false;
        }
        String uiPath = RnFileUtil.toUiPath(RnFileUtil.buildUiDir(info.getUiId(), info.getUiVersion(), SdkVersion2.getVersion()));
        return new File(RnFileUtil.getBundleFilePath(uiPath)).isFile();
    }

    private static TYRnTabItemInfo item(String tabKey) {
        Map<String, TYRnTabItemInfo> items = RnTabConfigStore.getTabItems(ServiceLocator.getApplication());
        return items == null ? null : items.get(tabKey);
    }
}
