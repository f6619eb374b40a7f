package com.tuya.smart.scene.action.model;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;

/** The model of the scene's device picker: loads the devices and groups a condition or action can use. */
public interface IDeviceChooseModel {
    /** The Zigbee sub-devices of one mesh that a panel can use. */
    void M4(String meshId);

    /** The devices (and groups) of the given action category. */
    void Z7(int actionCategory);

    /** The stored schedule mode of a schedule. */
    void b1(String scheduleId, Business.ResultListener<JSONObject> listener);

    /** A device's "uiid" extension. */
    String o3(String devId);

    /** A device's "uiInfo" extension. */
    String w6(String devId);

    void onDestroy();

    /** The same calls under the names DeviceChoosePresenter uses. */
    default void requestDeviceData(String devId, Business.ResultListener<JSONObject> listener) {
        b1(devId, listener);
    }

    default void selectRoom(int actionCategory) {
        Z7(actionCategory);
    }

    default void selectDevice(String meshId) {
        M4(meshId);
    }

    default String getSelectItemOnlineJson(String devId) {
        return o3(devId);
    }

    default String getOnlineUiInfoJson(String devId) {
        return w6(devId);
    }
}
