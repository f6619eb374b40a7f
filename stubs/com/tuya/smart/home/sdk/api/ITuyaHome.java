// Stand-in for the vendor SDK's API of one home (TuyaHomeSdk.newHomeInstance(homeId)).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHome {
    /** The rooms of the given groups, in order (a group in no room adds none). */
    java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByGroup(java.util.List<com.tuya.smart.sdk.bean.GroupBean> groups);

    /** The rooms of the given devices, in order (a device in no room adds none). */
    java.util.List<com.tuya.smart.home.sdk.bean.RoomBean> queryRoomInfoByDevice(java.util.List<com.tuya.smart.sdk.bean.DeviceBean> devices);

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void getHomeLocalCache(ITuyaHomeResultCallback callback);

    HomeBean getHomeBean();

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    void dismissHome(IResultCallback callback);
    void addRoom(String name, ITuyaRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    void queryRoomList(ITuyaGetRoomListCallback callback);

    /** Orders the home's devices and groups as listed (display order 0, 1, ...). */
    void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list, IResultCallback callback);

    void createGroup(String productId, String name, java.util.List<String> devIds, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<Long> callback);

    void createBlueMesh(String meshName, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.BlueMeshBean> callback);

    void createSigMesh(com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.SigMeshBean> callback);

    void createZigbeeGroup(String productId, String meshId, String name, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean> callback);

    void createCommonGroup(com.tuya.smart.home.sdk.builder.GroupCreateBuilder builder, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<Long> callback);

    /** The home's devices of the product, each checked when it is in the group. */
    void queryDeviceListToAddGroup(long groupId, String productId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<java.util.List<com.tuya.smart.sdk.bean.GroupDeviceBean>> callback);

    void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<java.util.List<com.tuya.smart.sdk.bean.GroupDeviceBean>> callback);

    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);
}
