// Stand-in for the business library's device service: tells its listeners of device and group
// changes, and sends dp values to a device through the home SDK (the cloud stand-in). It parses no dp schema: its parsed-data lookups find none, so
// the home cards show the SDK beans' own texts.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDeviceService extends MallServiceApi implements OnDeviceServiceListener {

    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();

    public void addDeviceListener(OnDeviceServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDeviceListener(OnDeviceServiceListener listener) {
        listeners.remove(listener);
    }

    /** The listener also hears of devices that join the current home in the cloud. */
    public void registerDeviceListener(OnDeviceServiceListener listener) {
        addDeviceListener(listener);
        watchCurrentHome();
    }

    public void unregisterDeviceListener(OnDeviceServiceListener listener) {
        removeDeviceListener(listener);
    }

    private long watchedHomeId;

    private final com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener homeWatcher = new com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            onDevicesAdd(new java.util.ArrayList<>(java.util.Collections.singletonList(devId)), true);
        }

        @Override
        public void onDeviceRemoved(String devId) {
            AbsDeviceService.this.onDeviceRemoved(devId);
        }

        @Override
        public void onGroupAdded(long groupId) {
            onGroupAdd(groupId);
        }

        @Override
        public void onGroupRemoved(long groupId) {
            onGroupDissolved(groupId);
        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };

    /** The watched home follows the current one (none may be picked yet when a listener registers, as after log-in). */
    private final com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver homeFollower = (homeId, homeName) -> watchCurrentHome();

    private void watchCurrentHome() {
        com.tuya.smart.commonbiz.api.family.AbsFamilyService families = unnamed.ServiceLocator.getService(
                com.tuya.smart.commonbiz.api.family.AbsFamilyService.class.getName());
        if (families != null) {
            families.registerFamilyObserver(homeFollower);
        }
        long homeId = families == null ? 0 : families.getCurrentHomeId();
        if (homeId == 0 || homeId == watchedHomeId) {
            return;
        }
        if (watchedHomeId != 0) {
            TuyaHomeSdk.newHomeInstance(watchedHomeId).unRegisterHomeStatusListener(homeWatcher);
        }
        watchedHomeId = homeId;
        TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeWatcher);
    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener l : listeners) l.onDeviceNameChanged(devId, name);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        for (OnDeviceServiceListener l : listeners) l.onDeviceRemoved(devId);
    }

    @Override
    public void onDevicesAdd(List<String> devIds, boolean isSameUser) {
        for (OnDeviceServiceListener l : listeners) l.onDevicesAdd(devIds, isSameUser);
    }

    /** Pairing changed the home's list: rooms (roomsChanged, no ids) refresh it, added devices are told. */
    public void onDeviceListUpdate(List<String> devIds, boolean roomsChanged) {
        if (roomsChanged) {
            onDataRefresh();
        } else if (devIds != null && !devIds.isEmpty()) {
            onDevicesAdd(devIds, true);
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
        for (OnDeviceServiceListener l : listeners) l.onGroupAdd(groupId);
    }

    @Override
    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener l : listeners) l.onGroupNameChanged(groupId, name);
    }

    @Override
    public void onGroupDissolved(long groupId) {
        for (OnDeviceServiceListener l : listeners) l.onGroupDissolved(groupId);
    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> shareDevices) {
        for (OnDeviceServiceListener l : listeners) l.onShareDeviceChanged(shareDevices);
    }

    @Override
    public void onShareGroupChanged(List<GroupBean> shareGroups) {
        for (OnDeviceServiceListener l : listeners) l.onShareGroupChanged(shareGroups);
    }

    @Override
    public void onDataRefresh() {
        for (OnDeviceServiceListener l : listeners) l.onDataRefresh();
    }

    /** Removes the device of the params (DeviceParamsMapper) from the cloud. */
    public void C1(android.os.Bundle params, com.tuya.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(params.getString("devId")).removeDevice(callback);
    }

    /** Dissolves the group of the params (DeviceParamsMapper) in the cloud. */
    public void D1(android.os.Bundle params, com.tuya.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback callback) {
        com.tuya.smart.sdk.api.ITuyaGroup group = unnamed.HomePageDeviceProvider.getInstance().getTuyaGroup(params.getLong("groupId"));
        group.dismissGroup(callback);
    }

    /** A group's new name (groupId, name). */
    public void e1(long groupId, String name) {
        onGroupNameChanged(groupId, name);
    }

    /** Sends the dps to the device; the callback may be null when the caller needs no answer. */
    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback != null ? callback : new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public IClientParseBean parseClientBean(DeviceBean device) {
        return null;
    }

    public IClientParseBean parseGroupBean(GroupBean group) {
        return null;
    }

    public IClientParseBean queryClientParseBean(String devId) {
        return getDeviceParseBean(devId);
    }

    /** The device's schema and dps parsed (null for an unknown device). */
    public IClientParseBean getDeviceParseBean(String devId) {
        DeviceBean device = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device == null ? null : new com.tuya.smart.commonbiz.bean.ClientParseBean(device.getSchemaMap(), device.getDps(), device.getDpName());
    }

    /** A group's dps parsed with the schema of its first device (null for an unknown or empty group). */
    public IClientParseBean getGroupParseBean(long groupId) {
        GroupBean group = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group == null || group.getDeviceBeans() == null || group.getDeviceBeans().isEmpty()) return null;
        return new com.tuya.smart.commonbiz.bean.ClientParseBean(group.getDeviceBeans().get(0).getSchemaMap(), group.getDps(), null);
    }

    /** Forgets parsed data of devices and groups that left the home; none is kept. */
    public void removeCache(List<String> devIds, List<Long> groupIds) {
    }

    private final java.util.Map<OnDeviceStatusListener, List<com.tuya.smart.sdk.api.ITuyaDevice>> statusListeners =
            new java.util.HashMap<>();

    /** Hands the status of the given devices (all of the current home's when null) to the listener. */
    public void A1(OnDeviceStatusListener listener, List<String> devIds) {
        List<String> ids = devIds;
        if (ids == null) {
            ids = new java.util.ArrayList<>();
            com.tuya.smart.home.sdk.bean.HomeBean home = standin.cloud.Cloud.cachedHome(
                    ((com.tuya.smart.commonbiz.api.family.AbsFamilyService) unnamed.ServiceLocator.getService(
                            com.tuya.smart.commonbiz.api.family.AbsFamilyService.class.getName())).getCurrentHomeId());
            if (home != null) for (DeviceBean d : home.getDeviceList()) ids.add(d.getDevId());
        }
        List<com.tuya.smart.sdk.api.ITuyaDevice> devices = new java.util.ArrayList<>();
        for (String id : ids) {
            com.tuya.smart.sdk.api.ITuyaDevice device = com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(id);
            device.registerDevListener(new com.tuya.smart.sdk.api.IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) { listener.onDpUpdate(devId, dpStr); }
                @Override
                public void onRemoved(String devId) { listener.onDeviceRemoved(devId); }
                @Override
                public void onStatusChanged(String devId, boolean online) { listener.onStatusChanged(devId, online); }
                @Override
                public void onNetworkStatusChanged(String devId, boolean status) { }
                @Override
                public void onDevInfoUpdate(String devId) { listener.onDevInfoUpdate(devId); }
            });
            devices.add(device);
        }
        statusListeners.put(listener, devices);
    }

    /** A1 under its full name. */
    public void registerDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds) {
        A1(listener, devIds);
    }

    /** Room changes of devices: the stand-in moves no device between rooms, so none is told. */
    public void B1(OnDeviceStatusListener listener) {
    }

    public void E1(OnDeviceStatusListener listener, List<String> devIds) {
        List<com.tuya.smart.sdk.api.ITuyaDevice> devices = statusListeners.remove(listener);
        if (devices != null) for (com.tuya.smart.sdk.api.ITuyaDevice d : devices) d.unRegisterDevListener();
    }
}
