// Stand-in for the camera SDK's player of a camera's cloud alarm videos (outside library): opens
// the camera's cloud session, releases it, and drops its P2P listener. Called members only.
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ITYCloudVideo {
    void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack);

    void deinitCloudVideo();

    void removeOnDelegateP2PCameraListener();
}
