// Stand-in for the vendor SDK's local cache of homes, rooms, devices and groups
// (TuyaHomeSdk.getDataInstance()), read from the cloud stand-in's data.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<GroupBean> getHomeGroupList(long homeId);

    List<RoomBean> getHomeRoomList(long homeId);

    RoomBean getRoomBean(long roomId);

    RoomBean getDeviceRoomBean(String devId);

    RoomBean getGroupRoomBean(long groupId);

    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);

    /** The devices of a mesh (a gateway's sub-devices share its mesh id). */
    List<DeviceBean> getMeshDeviceList(String meshId);

    DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId);
}
