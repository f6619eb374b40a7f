package com.tuya.smart.scene.action.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

/**
 * Loads a saved condition back into the wrapper that the condition pages edit. The wrapper comes
 * to the handler as message 40001 (null when the device offers no such data point); a failure as
 * 40002.
 */
public interface IOperateListModel {
    void loadDeviceCondition(SceneCondition condition, String devId);

    void loadWeatherCondition(SceneCondition condition);

    void onDestroy();
}
