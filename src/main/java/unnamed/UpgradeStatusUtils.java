package unnamed;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/** Where a device's firmware modules stand, from their upgrade statuses (UpgradeState). */
public final class UpgradeStatusUtils {
    private UpgradeStatusUtils() {
    }

    private static boolean hasStatus(List<UpgradeInfoBean> list, UpgradeState state) {
        if (list == null) {
            return false;
        }
        for (UpgradeInfoBean info : list) {
            if (info.getUpgradeStatus() == state.getType()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUpgrading(List<UpgradeInfoBean> list) {
        return hasStatus(list, UpgradeState.UPDATING);
    }

    public static boolean isWaitingToWake(List<UpgradeInfoBean> list) {
        return hasStatus(list, UpgradeState.WAIT_FOR_WAKING);
    }

    public static boolean hasNewVersion(List<UpgradeInfoBean> list) {
        return hasStatus(list, UpgradeState.READY);
    }

    /** More than one module: the device's own and those of the devices behind it. */
    public static boolean hasSubDeviceInfo(List<UpgradeInfoBean> list) {
        return list != null && list.size() > 1;
    }
}
