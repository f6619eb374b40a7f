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
        return null;
    }

    public IClientParseBean getDeviceParseBean(String devId) {
        return null;
    }

    public IClientParseBean getGroupParseBean(long groupId) {
        return null;
    }

    /** Forgets parsed data of devices and groups that left the home; none is kept. */
    public void removeCache(List<String> devIds, List<Long> groupIds) {
    }
}
