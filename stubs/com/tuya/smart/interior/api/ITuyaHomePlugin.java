// Stand-in for the vendor SDK's home plugin (PluginManager.service(ITuyaHomePlugin.class)): the same
// home, room and cache APIs as TuyaHomeSdk.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaRoom;

public interface ITuyaHomePlugin {
    ITuyaHome newHomeInstance(long homeId);

    ITuyaRoom newRoomInstance(long roomId);

    ITuyaHomeDataManager getDataInstance();

    ITuyaHomeManager getHomeManagerInstance();

    IHomeCacheManager getRelationInstance();

    com.tuya.smart.home.sdk.api.ITuyaHomePatch newHomePatchInstance(long homeId);
}
