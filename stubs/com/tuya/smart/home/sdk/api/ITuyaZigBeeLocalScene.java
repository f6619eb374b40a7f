// Stand-in for the vendor SDK's Zigbee local scene: scene actions kept on the Zigbee gateway so that
// they also run without the cloud.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaZigBeeLocalScene {
    void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback);

    /** Sends the given tasks to their gateways again (those that failed before). */
    void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback);

    void executeNewLocalScene(String sceneId, String name, IResultCallback callback);

    void executeSceneOnline(String sceneId, String name, IResultCallback callback);

    /** The gateways run the given tasks themselves. */
    void executeLocalScene(List<SceneTask> tasks, IResultCallback callback);
}
