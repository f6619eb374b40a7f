// Stand-in for the vendor SDK's Zigbee local scene: scene actions kept on the Zigbee gateway so that
// they also run without the cloud.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaZigBeeLocalScene {
    void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback);

    void executeNewLocalScene(String sceneId, String name, IResultCallback callback);
}
