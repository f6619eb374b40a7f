// Stand-in for the SDK's scene-manager listener: the scenes stored on the devices (local scenes) changed.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public interface IDevSceneListUpdateListener {
    void onDevSceneListUpdate(List<SceneBean> allLocalList);
}
