// Stand-in for the vendor SDK's local room relation cache; here the cloud stand-in's data is the
// cache, so each change goes straight to it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;

import java.util.List;

public interface IHomeCacheManager {
    void addDevToRoom(long roomId, String devId);

    void removeDevFromRoom(long roomId, String devId);

    void replaceDevGroupToRoom(List<DeviceAndGroupInRoomBean> content, long roomId);
}
