// Told by the device service when the devices and groups of the home change.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface OnDeviceServiceListener {
    void onDeviceNameChanged(String devId, String name);

    void onDeviceRemoved(String devId);

    void onDevicesAdd(List<String> devIds, boolean isSameUser);

    void onGroupAdd(long groupId);

    void onGroupNameChanged(long groupId, String name);

    void onGroupDissolved(long groupId);

    void onShareDeviceChanged(List<DeviceBean> shareDevices);

    void onShareGroupChanged(List<GroupBean> shareGroups);

    void onDataRefresh();

    /** A home shared with the user was taken away. */
    default void onShareFamilyRemoved() {
    }

    /** A device got a new name (devId, name). */
    default void N(String devId, String name) {
        onDeviceNameChanged(devId, name);
    }

    /** A group was added (groupId). */
    default void m1(long groupId) {
        onGroupAdd(groupId);
    }

    /** A group got a new name (groupId, name). */
    default void e1(long groupId, String name) {
        onGroupNameChanged(groupId, name);
    }
}
