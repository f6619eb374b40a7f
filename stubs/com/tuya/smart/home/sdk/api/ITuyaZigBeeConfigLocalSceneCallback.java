// Stand-in for the vendor SDK's callback of a Zigbee local-scene configuration: the tasks the
// gateway took, and a result code for each device.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ITuyaZigBeeConfigLocalSceneCallback {
    void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> results);
}
