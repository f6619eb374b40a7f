package com.tuya.smart.scene.action.model;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;

/** The model of the scene's device picker: loads the devices and groups a condition or action can use. */
public interface IDeviceChooseModel {
    /** The Zigbee sub-devices of one mesh that a panel can use. */
    void selectDevice(String meshId);

    /** The devices (and groups) of the given action category. */
    void selectRoom(int actionCategory);

    /** The stored schedule mode of a schedule. */
    void requestDeviceData(String scheduleId, Business.ResultListener<JSONObject> listener);

    /** A device's "uiid" extension. */
    String getSelectItemOnlineJson(String devId);

    /** A device's "uiInfo" extension. */
    String getOnlineUiInfoJson(String devId);

    void onDestroy();
}
