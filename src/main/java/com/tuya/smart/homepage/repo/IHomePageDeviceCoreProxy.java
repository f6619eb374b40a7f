/*
 * Declares one access point for the home SDK: the home manager and data manager, lookups of a
 * room, home, group or home bean by numeric id, and lookups of a device or product bean by string
 * key.
 */
package com.tuya.smart.homepage.repo;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public interface IHomePageDeviceCoreProxy {

    ITuyaHomeDataManager getHomeDataManager();

    ITuyaRoom getRoom(long roomId);

    ITuyaHome getHome(long homeId);

    ITuyaHomeManager getHomeManager();

    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    ProductBean getProductBean(String productKey);

    ITuyaGroup getTuyaGroup(long groupId);
}
