package unnamed;

import com.tuya.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device and group data sources that device lists, panels and group pages are handed; all read
 * the home data cache of the SDK.
 */
public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceDataSource dataSource = new DeviceDataSource();
    private final ITYRelationCacheByGid relationCache = new ITYRelationCacheByGid() {
    };

    private BusinessInjectManager() {
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceDataSource getDeviceDataSource() {
        return dataSource;
    }

    public DeviceDataSource getBusiness() {
        return dataSource;
    }

    public DeviceDataSource getDeviceBusiness() {
        return dataSource;
    }

    /** The cache the group pages read devices and groups from. */
    public DeviceDataSource getCache() {
        return dataSource;
    }

    public ITYRelationCacheByGid getRelationCacheByGid() {
        return relationCache;
    }

    public ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    /** Devices and groups as the home data cache holds them. */
    public static final class DeviceDataSource {
        public DeviceBean getDeviceBean(String devId) {
            return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        public ITuyaGroup getTuyaGroup(long groupId) {
            return PluginManager.service(ITuyaGroupPlugin.class).newGroupInstance(groupId);
        }

        public List<DeviceBean> getGroupDeviceList(long groupId) {
            return getDeviceListByGid(groupId);
        }

        /** The devices of a group, in the group's order; empty for an unknown group. */
        public List<DeviceBean> getDeviceListByGid(long groupId) {
            List<DeviceBean> list = new ArrayList<>();
            GroupBean group = getGroupBean(groupId);
            if (group != null && group.getDevIds() != null) {
                for (String devId : group.getDevIds()) {
                    DeviceBean device = getDeviceBean(devId);
                    if (device != null) {
                        list.add(device);
                    }
                }
            }
            return list;
        }
    }
}
