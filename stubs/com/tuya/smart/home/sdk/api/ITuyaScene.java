// Stand-in for the vendor SDK's handle on one scene or automation, answered by the cloud stand-in
// (standin.cloud.SceneCloud).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaScene {
    void executeScene(IResultCallback callback);

    void enableScene(String sceneId, IResultCallback callback);

    void disableScene(String sceneId, IResultCallback callback);

    void modifyScene(SceneBean scene, ITuyaResultCallback<SceneBean> callback);

    void deleteScene(IResultCallback callback);
}
