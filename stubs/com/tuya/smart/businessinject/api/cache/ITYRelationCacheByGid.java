// Stand-in for the vendor business library's cache of relations (homes) by gid: a home's devices and
// the room (sub-space) of a device, read from the SDK's home data cache.
package com.tuya.smart.businessinject.api.cache;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public interface ITYRelationCacheByGid {
    default List<DeviceBean> getDeviceListByGid(long gid) {
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(gid);
        return list == null ? new ArrayList<>() : list;
    }

    /** The room of a device in the home, or null. */
    default Space getSubSpaceByDevice(long gid, String devId) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        return room == null ? null : room::getName;
    }

    interface Space {
        String getSpaceName();
    }
}
