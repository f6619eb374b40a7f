// Stand-in for the vendor SDK's plugin objects (home, user, device, group, log, MQTT), answering from the
// cloud stand-in (standin.cloud.Cloud); register() puts them into PluginManager.
package com.tuya.smart.interior.api;

import android.util.Log;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.sdk.user.model.IUser;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.interior.device.ITuyaSmartDevice;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;
import standin.cloud.Reply;

public final class SdkPlugins {
    private static final Map<Class<?>, List<IDeviceMqttProtocolListener<?>>> mqttListeners = new HashMap<>();
    private static final Map<Long, List<IGroupListener>> groupListeners = new HashMap<>();

    private SdkPlugins() {
    }

    public static void register() {
        PluginManager.registerService(IBaseUser.class, TuyaHomeSdk.getUserInstance());
        PluginManager.registerService(ITuyaUserAggregationPlugin.class, new UserPlugin());
        PluginManager.registerService(ITuyaUserPlugin.class, TuyaHomeSdk::getUserInstance);
        PluginManager.registerService(ITuyaDeviceActivatorPlugin.class, new standin.device.Activators());
        PluginManager.registerService(ITuyaBlePlugin.class, new standin.device.BleDevices());
        PluginManager.registerService(ITuyaBlueMeshPlugin.class, new standin.device.MeshDevices());
        PluginManager.registerService(ITuyaHomePlugin.class, new HomePlugin());
        PluginManager.registerService(ITuyaDevicePlugin.class, new DevicePlugin());
        PluginManager.registerService(ITuyaGroupPlugin.class, new GroupPlugin());
        PluginManager.registerService(ITuyaLogPlugin.class, new LogPlugin());
        PluginManager.registerService(ITuyaMqttPlugin.class, new standin.cloud.MqttBroker());
        PluginManager.registerService(com.tuya.smart.sdk.api.ITuyaOtaPlugin.class, new standin.device.OtaDevices());
        PluginManager.registerService(ITuyaPersonalCenterPlugin.class, new PersonalCenterPlugin());
    }

    private static final class HomePlugin implements ITuyaHomePlugin, IHomeCacheManager {
        @Override public ITuyaHome newHomeInstance(long homeId) { return TuyaHomeSdk.newHomeInstance(homeId); }
        @Override public ITuyaRoom newRoomInstance(long roomId) { return TuyaHomeSdk.newRoomInstance(roomId); }
        @Override public ITuyaHomeDataManager getDataInstance() { return TuyaHomeSdk.getDataInstance(); }
        @Override public ITuyaHomeManager getHomeManagerInstance() { return TuyaHomeSdk.getHomeManagerInstance(); }
        @Override public IHomeCacheManager getRelationInstance() { return this; }
        // The cloud keeps no business properties of devices.
        @Override public com.tuya.smart.home.sdk.api.ITuyaHomePatch newHomePatchInstance(long homeId) { return ArrayList::new; }

        @Override
        public void addDevToRoom(long roomId, String devId) {
            try {
                Cloud.moveDevice(roomId, devId);
            } catch (Cloud.Refusal r) {
                Log.w("SdkPlugins", r.code + ": " + r.getMessage());
            }
        }

        @Override
        public void removeDevFromRoom(long roomId, String devId) {
            try {
                Cloud.takeDeviceOut(roomId, devId);
            } catch (Cloud.Refusal r) {
                Log.w("SdkPlugins", r.code + ": " + r.getMessage());
            }
        }

        @Override
        public void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> content, long roomId) {
            try {
                RoomBean room = Cloud.room(roomId);
                for (DeviceBean d : new ArrayList<>(room.getDeviceList())) {
                    Cloud.takeDeviceOut(roomId, d.getDevId());
                }
                for (GroupBean g : new ArrayList<>(room.getGroupList())) {
                    Cloud.takeGroupOut(roomId, g.getId());
                }
                for (DeviceAndGroupInRoomBean entry : content) {
                    if (entry.getType() == TuyaHomeRelationCacheManager.HomeDataType.GROUP.getType()) {
                        Cloud.moveGroup(roomId, Long.parseLong(entry.getId()));
                    } else {
                        Cloud.moveDevice(roomId, entry.getId());
                    }
                }
            } catch (Cloud.Refusal | NumberFormatException e) {
                Log.w("SdkPlugins", String.valueOf(e.getMessage()));
            }
        }
    }

    private static final class DevicePlugin implements ITuyaDevicePlugin, ITuyaSmartDevice, ITuyaDevListCacheManager, ITuyaDeviceDataCacheManager {
        @Override public ITuyaDevice newDeviceInstance(String devId) { return TuyaHomeSdk.newDeviceInstance(devId); }
        @Override public ITuyaSmartDevice getTuyaSmartDeviceInstance() { return this; }
        @Override public com.tuya.smart.android.mqtt.ITuyaMqttChannel getMqttChannelInstance() { return TuyaHomeSdk.getMqttChannelInstance(); }
        @Override public ITuyaDevListCacheManager getDevListCacheManager() { return this; }
        @Override public ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager() { return this; }
        @Override public ITuyaHomeDataManager getTuyaDeviceDataInstance() { return TuyaHomeSdk.getDataInstance(); }
        @Override public ITuyaHomeDataManager getDataInstance() { return TuyaHomeSdk.getDataInstance(); }
        // A group made without an id gets one when the cloud creates it; until then it has none.
        @Override public com.tuya.smart.sdk.api.ITuyaWifiGroup newWifiGroupInstance() { return new GroupApi(-1); }
        @Override public com.tuya.smart.sdk.api.ITuyaWifiGroup newWifiGroupInstance(long groupId) { return new GroupApi(groupId); }
        @Override public com.tuya.smart.sdk.api.ITuyaZigbeeGroup newZigbeeGroupInstance() { return new GroupApi(-1); }
        @Override public com.tuya.smart.sdk.api.ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) { return new GroupApi(groupId); }

        @Override
        public <T> void registerDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
            synchronized (mqttListeners) {
                mqttListeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
            }
        }

        @Override
        public <T> void unRegisterDeviceMqttListener(Class<T> type, IDeviceMqttProtocolListener<T> listener) {
            synchronized (mqttListeners) {
                List<IDeviceMqttProtocolListener<?>> list = mqttListeners.get(type);
                if (list != null) {
                    list.remove(listener);
                }
            }
        }

        /** The cache is the cloud stand-in's data: nothing to drop. */
        @Override
        public void removeDevCache(String devId) {
        }

        @Override
        public void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback) {
            TuyaHomeSdk.getDataInstance().queryDev(devId, callback);
        }

        @Override
        public void getDevice(String devId, ITuyaDataCallback<DeviceBean> callback) {
            TuyaHomeSdk.getDataInstance().queryDev(devId, callback);
        }

        @Override
        public DeviceBean getDev(String devId) {
            return Cloud.cachedDevice(devId);
        }

        @Override
        public Object getDp(String devId, String dpCode) {
            DeviceBean d = Cloud.cachedDevice(devId);
            if (d == null || d.getSchemaMap() == null || d.getDps() == null) {
                return null;
            }
            for (com.tuya.smart.android.device.bean.SchemaBean schema : d.getSchemaMap().values()) {
                if (dpCode.equals(schema.getCode())) {
                    return d.getDps().get(schema.getId());
                }
            }
            return null;
        }

        @Override
        public DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId) {
            return getDev(meshId, nodeId);
        }

        @Override
        public DeviceBean getDev(String meshId, String nodeId) {
            for (DeviceBean d : Cloud.meshDevices(meshId)) {
                if (nodeId != null && nodeId.equals(d.getNodeId())) {
                    return d;
                }
            }
            return null;
        }

        @Override
        public DeviceBean getDevByMac(String meshId, String mac) {
            for (DeviceBean d : Cloud.meshDevices(meshId)) {
                if (mac != null && mac.equalsIgnoreCase(d.getMac())) {
                    return d;
                }
            }
            return null;
        }

        @Override
        public List<DeviceBean> getSubDevList(String meshId) {
            List<DeviceBean> list = new ArrayList<>();
            for (DeviceBean d : Cloud.meshDevices(meshId)) {
                if (d.getNodeId() != null && !d.getNodeId().isEmpty()) {
                    list.add(d);
                }
            }
            return list;
        }

        /** The product of a device bound in the cloud stand-in, or null. */
        @Override
        public ProductBean getProductBean(String productId) {
            return getProductBeanByVer(productId, null);
        }

        @Override
        public ProductBean getProductBeanByVer(String productId, String productVer) {
            for (com.tuya.smart.home.sdk.bean.HomeBean home : Cloud.allHomes()) {
                for (DeviceBean d : home.getDeviceList()) {
                    if (d.getProductBean() != null && productId != null && productId.equals(d.getProductId())
                            && (productVer == null || productVer.equals(d.getProductVer()))) {
                        return d.getProductBean();
                    }
                }
            }
            return null;
        }
    }

    private static final class GroupPlugin implements ITuyaGroupPlugin, ITuyaGroupCache {
        @Override public ITuyaGroupCache getGroupCacheInstance() { return this; }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return Cloud.cachedGroup(groupId);
        }

        @Override
        public List<DeviceBean> getDeviceBeanList(long groupId) {
            GroupBean group = Cloud.cachedGroup(groupId);
            return group == null ? new ArrayList<>() : new ArrayList<>(group.getDeviceBeans());
        }

        // The cloud's groups are the cache, so a group the cloud answered is already in it.
        @Override
        public void addGroup(GroupBean group) {
        }

        @Override
        public ITuyaGroup newGroupInstance(long groupId) {
            return new GroupApi(groupId);
        }
    }

    private static final class GroupApi implements com.tuya.smart.sdk.api.ITuyaWifiGroup, com.tuya.smart.sdk.api.ITuyaZigbeeGroup {
        private final long groupId;
        private IGroupListener listener;

        GroupApi(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void registerGroupListener(IGroupListener l) {
            unRegisterGroupListener();
            listener = l;
            synchronized (groupListeners) {
                groupListeners.computeIfAbsent(groupId, k -> new ArrayList<>()).add(l);
            }
        }

        @Override
        public void unRegisterGroupListener() {
            if (listener != null) {
                synchronized (groupListeners) {
                    List<IGroupListener> list = groupListeners.get(groupId);
                    if (list != null) {
                        list.remove(listener);
                    }
                }
                listener = null;
            }
        }

        @Override
        public void renameGroup(String name, IResultCallback callback) {
            Reply.answer(callback, () -> {
                Cloud.renameGroup(groupId, name);
                List<IGroupListener> list;
                synchronized (groupListeners) {
                    list = new ArrayList<>(groupListeners.getOrDefault(groupId, new ArrayList<>()));
                }
                for (IGroupListener l : list) {
                    Reply.post(() -> l.onGroupInfoUpdate(groupId));
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void onDestroy() {
            unRegisterGroupListener();
        }

        // Each online device of the group takes the data points and reports them; then the group's
        // listeners hear them.
        @Override
        public void publishDps(String dps, IResultCallback callback) {
            Reply.answer(callback, () -> {
                for (DeviceBean d : new ArrayList<>(Cloud.group(groupId).getDeviceBeans())) {
                    if (Boolean.TRUE.equals(d.getIsOnline())) {
                        TuyaHomeSdk.deviceReports(d.getDevId(), dps);
                    }
                }
                List<IGroupListener> list;
                synchronized (groupListeners) {
                    list = new ArrayList<>(groupListeners.getOrDefault(groupId, new ArrayList<>()));
                }
                for (IGroupListener l : list) {
                    Reply.post(() -> l.onDpUpdate(groupId, dps));
                }
                return null;
            }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.addGroupDevice(groupId, devId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.removeGroupDevice(groupId, devId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.removeGroup(groupId); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        // The gateway takes its online sub-devices into the group; the others fail.
        @Override
        public void addDeviceToGroup(String meshId, List<String> devIds, String localId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback) {
            Reply.answer(callback, () -> gatewayAnswer(meshId, devIds), callback::onSuccess, callback::onError);
        }

        @Override
        public void delDeviceToGroup(String meshId, List<String> devIds, String localId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean> callback) {
            Reply.answer(callback, () -> gatewayAnswer(meshId, devIds), callback::onSuccess, callback::onError);
        }

        private static com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean gatewayAnswer(String meshId, List<String> devIds) {
            List<String> failure = new ArrayList<>();
            Map<String, Integer> codes = new HashMap<>();
            for (String devId : devIds) {
                DeviceBean d = Cloud.cachedDevice(devId);
                if (d == null || meshId == null || !meshId.equals(d.getMeshId()) || !Boolean.TRUE.equals(d.getIsOnline())) {
                    failure.add(devId);
                    codes.put(devId, 1);
                }
            }
            com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean bean = new com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean();
            bean.setFailure(failure);
            bean.setErrorCode(codes);
            return bean;
        }

        @Override
        public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
            updateDeviceList(devIds, callback);
        }

        @Override
        public void updateDeviceList(List<String> devIds, IResultCallback callback) {
            Reply.answer(callback, () -> { Cloud.updateGroupDevices(groupId, devIds); return null; }, v -> callback.onSuccess(), callback::onError);
        }
    }

    private static final class LogPlugin implements ITuyaLogPlugin {
        @Override public void event(String eventId, Map<String, Object> values) { Log.d("event", eventId + " " + values); }
        @Override public void beginEvent(String eventId, String traceId, Map<String, Object> fields, Map<String, Object> tags) { Log.d("event", eventId + " " + traceId); }
        @Override public void trackEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags) { Log.d("event", traceId + " " + fields); }
        @Override public void endEvent(String traceId, Map<String, Object> fields, Map<String, Object> tags) { Log.d("event", traceId + " end"); }
    }

    /** The user plugin: the user core, and the common configuration and service domains, which the cloud stand-in has none of. */
    private static final class UserPlugin implements ITuyaUserAggregationPlugin {
        @Override public IUser getUserCoreManager() { return TuyaHomeSdk.getUserInstance(); }

        @Override
        public com.tuya.sdk.user.api.ITuyaUserCommonManager getUserCommonManager() {
            return callback -> Reply.post(() -> callback.onError("NO_COMMON_CONFIG", "The cloud has no common configuration"));
        }

        @Override
        public com.tuya.sdk.user.api.ITuyaUserDomainManager getUserDomainManager() {
            return (bizCode, bizKey, callback) -> Reply.post(() -> callback.onError("NO_DOMAIN", "The cloud has no domain for " + bizCode));
        }
    }

    /** Push settings and the do-not-disturb periods, kept by the cloud stand-in. */
    private static final class PersonalCenterPlugin implements ITuyaPersonalCenterPlugin, com.tuya.smart.sdk.api.ITuyaMessage {
        @Override public com.tuya.smart.sdk.api.ITuyaPush getPushInstance() { return TuyaHomeSdk.getPushInstance(); }
        @Override public com.tuya.smart.sdk.api.ITuyaMessage getMessageInstance() { return this; }

        @Override
        public void getDndList(ITuyaDataCallback<ArrayList<com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO>> callback) {
            Reply.answer(callback, standin.cloud.MessageCloudApis::dndList, callback::onSuccess, callback::onError);
        }

        @Override
        public void saveDnd(com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO period, ITuyaDataCallback<com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO> callback) {
            Reply.answer(callback, () -> standin.cloud.MessageCloudApis.saveDnd(period), callback::onSuccess, callback::onError);
        }

        @Override
        public void removeDnd(long id, IResultCallback callback) {
            Reply.answer(callback, () -> { standin.cloud.MessageCloudApis.removeDnd(id); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void getDndEnabled(ITuyaDataCallback<Boolean> callback) {
            Reply.answer(callback, standin.cloud.MessageCloudApis::dndEnabled, callback::onSuccess, callback::onError);
        }

        @Override
        public void setDndEnabled(boolean enabled, IResultCallback callback) {
            Reply.answer(callback, () -> { standin.cloud.MessageCloudApis.setDndEnabled(enabled); return null; }, v -> callback.onSuccess(), callback::onError);
        }

        @Override
        public void updatePrivacyAuthorizationStatus(java.util.Map<com.tuya.smart.sdk.bean.privacy.AuthorizationType, Boolean> statusMap, IResultCallback callback) {
            Reply.answer(callback, () -> { standin.cloud.MessageCloudApis.setPrivacy(statusMap); return null; }, v -> callback.onSuccess(), callback::onError);
        }
    }
}
