package unnamed;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.tuya.smart.commonbiz.relation.api.AbsRelationService;
import com.tuya.smart.commonbiz.relation.api.IRelationService;
import com.tuya.smart.commonbiz.relation.api.bean.RelationBean;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaDeviceSharePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper utility class for retrieving various services and data
 * from the application's service locator infrastructure
 */
public class ServiceHelper {

    /**
     * Gets the current relation (home) bean from the relation service
     * @return RelationBean representing the current home, or null if service unavailable
     */
    public static RelationBean getCurrentRelation() {
        // The relation service is looked up by class name; when nothing is registered, the method
        // returns null and no bean is built.
        IRelationService relationService = (AbsRelationService) ServiceLocator.getService(AbsRelationService.class.getName());
        if (relationService == null) {
            return null;
        }

        // Each call builds a new bean, and only gid and name are set on it.
        RelationBean bean = new RelationBean();
        bean.setGid(relationService.V0());
        bean.setName(relationService.G());
        return bean;
    }

    /**
     * Gets the current home GID from the relation service
     * @return the GID of the current home, or 0 if service unavailable
     */
    public static long getCurrentGid() {
        // 0 is returned when no relation service is registered, so callers cannot tell that case
        // apart from a gid of 0.
        IRelationService relationService = (AbsRelationService) ServiceLocator.getService(AbsRelationService.class.getName());
        if (relationService == null) {
            return 0L;
        }
        return relationService.V0();
    }

    /**
     * Gets the current user object from the user aggregation plugin
     * @return User object, or null if service unavailable
     */
    public static User getCurrentUser() {
        // Without the user aggregation plugin, the result is null rather than an exception.
        ITuyaUserAggregationPlugin userPlugin = PluginManager.service(ITuyaUserAggregationPlugin.class);
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.getUserCoreManager().getUser();
    }

    /**
     * Gets a device bean by its device ID
     * @param deviceId the device ID to look up
     * @return DeviceBean or null if not found or service unavailable
     */
    public static DeviceBean getDeviceById(String deviceId) {
        // A missing device plugin gives null, the same result as an unknown device id.
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(deviceId);
    }

    /**
     * Gets a group bean by its group ID
     * @param groupGid the group ID
     * @return GroupBean with devices attached, or null if not found or service unavailable
     */
    public static GroupBean getGroupById(long groupGid) {
        ITuyaGroupPlugin groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
        if (groupPlugin == null) {
            return null;
        }

        // Both cache reads use the same gid. Cached devices are discarded when the group bean
        // itself is missing.
        List<DeviceBean> devices = groupPlugin.getGroupCacheInstance().getDeviceBeanList(groupGid);
        GroupBean groupBean = groupPlugin.getGroupCacheInstance().getGroupBean(groupGid);
        if (groupBean == null) {
            return null;
        }
        // The bean returned by the group cache is the one that gets the devices set on it.
        return attachDevices(groupBean, devices);
    }

    /**
     * Gets the relation cache instance from business inject manager.
     * @return ITYRelationCacheByGid instance
     */
    public static ITYRelationCacheByGid getRelationCache() {
        return BusinessInjectManager.getInstance().getRelationCacheByGid();
    }

    /**
     * Gets a new device data cache manager from the device plugin
     * @return ITuyaDeviceDataCacheManager or null if service unavailable
     */
    public static ITuyaDeviceDataCacheManager getDeviceDataCacheManager() {
        // A missing device plugin yields null.
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin == null) {
            return null;
        }
        return devicePlugin.newTuyaDeviceDataCacheManager();
    }

    /**
     * Gets the device share instance from the device share plugin
     * @return ITuyaHomeDeviceShare or null if service unavailable
     */
    public static ITuyaHomeDeviceShare getDeviceShare() {
        // A missing share plugin yields null.
        ITuyaDeviceSharePlugin sharePlugin = PluginManager.service(ITuyaDeviceSharePlugin.class);
        if (sharePlugin == null) {
            return null;
        }
        return sharePlugin.getShareInstance();
    }

    /**
     * Checks if the current user is logged in
     * @return true if user is logged in
     */
    public static boolean isUserLoggedIn() {
        // A missing user plugin counts as logged out.
        ITuyaUserAggregationPlugin userPlugin = PluginManager.service(ITuyaUserAggregationPlugin.class);
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.getUserCoreManager().isLogin();
    }

    /**
     * Attaches a list of devices to a group bean
     * @param groupBean the group to attach devices to
     * @param devices the list of devices
     * @return the group with devices attached
     */
    public static GroupBean attachDevices(GroupBean groupBean, List<DeviceBean> devices) {
        // A null group stays null, whatever devices are passed.
        if (groupBean == null) {
            return null;
        }

        // A null or empty list leaves the group's existing device beans and ids unchanged.
        if (devices != null && devices.size() > 0) {
            groupBean.setDeviceBeans(devices);
            List<String> deviceIds = new ArrayList<>();
            // Ids keep the list's order and duplicates. A null element in the list throws a
            // NullPointerException here.
            for (DeviceBean device : devices) {
                deviceIds.add(device.getDevId());
            }
            groupBean.setDevIds(deviceIds);
        }
        return groupBean;
    }
}
