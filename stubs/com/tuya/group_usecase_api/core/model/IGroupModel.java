// Stand-in for the group use-case library's group model: what a group screen asks of the model that
// creates a group and lists the devices that may join it.
package com.tuya.group_usecase_api.core.model;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

public interface IGroupModel {
    /** Creates the group from the builder's name and devices. */
    void a(ITuyaDataCallback<IGroupResult> callback);

    /** The devices of the builder's group, and those that may join it. */
    void d(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    /** The devices that may form a group with the builder's device. */
    void e(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    default void createGroup(ITuyaDataCallback<IGroupResult> callback) {
        a(callback);
    }

    default void queryGroupDevices(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback) {
        d(callback);
    }

    /** Saves the builder's device changes; a model of a group still to be made has none. */
    default void updateGroup(ITuyaDataCallback<IGroupResult> callback) {
    }

    void onDestroy();
}
