/*
 * Finds the home group that contains a device and returns a pair of a found flag and that group,
 * or FALSE with a null group. Both methods look up the family service, read the home group list
 * for the value of its w1(), and return the first non-null group whose device ids contain devId.
 */
package unnamed;

import android.util.Pair;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.List;

public class GroupDeviceLookup {
    public static Pair<Boolean, GroupBean> findGroupByDevId(String devId) {
        AbsFamilyService absFamilyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        // Only ids that WiserPidUtil.isCFMTDeviceByDevId accepts are searched. Other ids, or a
        // missing family service, give the not-found pair.
        if (WiserPidUtil.isCFMTDeviceByDevId(devId) && absFamilyService != null) {
            for (GroupBean groupBean : TuyaHomeSdk.getDataInstance().getHomeGroupList(absFamilyService.w1())) {
                if (groupBean != null) {
                    List<String> devIds = groupBean.getDevIds();
                    if (devIds != null && devIds.contains(devId)) {
                        return new Pair<>(Boolean.TRUE, groupBean);
                    }
                }
            }
        }
        return new Pair<>(Boolean.FALSE, null);
    }

    public static Pair<Boolean, GroupBean> findGroupByDevIdOrIr(String devId) {
        AbsFamilyService absFamilyService = ServiceLocator.findService(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            return new Pair<>(Boolean.FALSE, null);
        }
        // Also searches for ids that isIRTVDevice accepts, and checks for the service before the
        // device type.
        if (WiserPidUtil.isIRTVDevice(devId) || WiserPidUtil.isCFMTDeviceByDevId(devId)) {
            for (GroupBean groupBean : TuyaHomeSdk.getDataInstance().getHomeGroupList(absFamilyService.w1())) {
                if (groupBean != null) {
                    List<String> devIds = groupBean.getDevIds();
                    if (devIds != null && devIds.contains(devId)) {
                        return new Pair<>(Boolean.TRUE, groupBean);
                    }
                }
            }
        }
        return new Pair<>(Boolean.FALSE, null);
    }
}
