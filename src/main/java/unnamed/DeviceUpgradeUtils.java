/*
 * Static helpers for firmware-upgrade decisions. They read the first vendor id from a
 * comma-separated category and fold a list of upgrade records into one UpgradeState. They also
 * decide whether the current user is admin of the current family. isOtaUpgradable combines the
 * device cache, upgrade modes, share flag and admin check.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class DeviceUpgradeUtils {

    /**
     * Returns the text before the first comma, so "ab3x,cd" gives "ab3x". Null or empty input
     * gives an empty string.
     */
    public static String getMainVendorId(String category) {
        new StringBuilder().append("getDeviceMainVenderId ").append(category);
        if (!TextUtils.isEmpty(category)) {
            String[] vids = category.split(",");
            return vids[0];
        } else {
            return "";
        }
    }

    /**
     * The first record with status 2, 1 or 5 decides, so statuses [0, 1, 2] give READY. Other
     * statuses are skipped, and a null record stops the scan with null. An empty list gives
     * NO_NEW_VERSION, and a null list throws.
     */
    public static UpgradeState getUpgradeState(List<UpgradeInfoBean> upgradeInfoBeanList) {
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeanList) {
            if (upgradeInfoBean == null) {
                return null;
            } else if (upgradeInfoBean.getUpgradeStatus() == 2) {
                return UpgradeState.UPDATING;
            } else if (upgradeInfoBean.getUpgradeStatus() == 1) {
                return UpgradeState.READY;
            } else if (upgradeInfoBean.getUpgradeStatus() == 5) {
                return UpgradeState.WAIT_FOR_WAKING;
            }
        }
        return UpgradeState.NO_NEW_VERSION;
    }

    public static boolean isFamilyAdmin(){
        AbsFamilyService absFamilyService = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        boolean isFamilyAdmin = false;
        // A w1() value of 0 is treated as having no current family, which gives false.
        if (absFamilyService != null && absFamilyService.w1() != 0) {
            ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
            HomeBean homeBean = null;
            if (plugin != null) {
                homeBean = plugin.getDataInstance().getHomeBean(absFamilyService.w1());
            }
            if (homeBean != null && homeBean.isAdmin()) {
                isFamilyAdmin = true;
            }
        }
        return isFamilyAdmin;
    }

    /**
     * True when the first vendor id's third character is '3'. A shorter id or a null bean throws
     * inside the try and yields false.
     */
    public static boolean isSpecialCategory(DeviceBean deviceBean) {
        try {
            String id = getMainVendorId(deviceBean.getCategory());
            return !TextUtils.isEmpty(id) && id.charAt(2) == '3';
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSubDeviceOnGateway(DeviceBean deviceBean) {
        if (isSpecialCategory(deviceBean)) {
            // A sub-device here is one whose communication id differs from its own device id.
            return !TextUtils.equals(deviceBean.getCommunicationId(), deviceBean.getDevId());
        } else {
            return false;
        }
    }

    /**
     * Needs a cached device with at least one upgrade mode that is not shared, and a user who is
     * admin of the current family.
     */
    public static boolean isOtaUpgradable(String deviceId) {
        DeviceBean deviceBean = OtaDeviceUtils.getDevice(deviceId);
        return deviceBean != null && deviceBean.getOtaUpgradeModes() != null &&
                !deviceBean.getOtaUpgradeModes().isEmpty() && !deviceBean.isShare &&
                isFamilyAdmin() && deviceBean.getOtaUpgradeModes() != null &&
                !deviceBean.getOtaUpgradeModes().isEmpty();
    }
}
