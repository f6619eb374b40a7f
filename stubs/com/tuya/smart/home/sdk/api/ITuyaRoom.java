// Stand-in for the vendor SDK's API of one room (TuyaHomeSdk.newRoomInstance(roomId)).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(long groupId, IResultCallback callback);

    void updateRoom(String name, IResultCallback callback);

    /** Moves these devices and groups into this room, out of the rooms they were in. */
    void moveDevGroupListFromRoom(java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean> list, IResultCallback callback);
}
