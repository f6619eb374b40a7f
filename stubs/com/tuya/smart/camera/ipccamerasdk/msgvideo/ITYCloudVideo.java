// Stand-in for the camera SDK's player of a camera's cloud alarm videos (outside library): opens
// the camera's cloud session, releases it, downloads an alarm video, turns its key frames into
// pictures, and sets or drops its P2P listener. Called members only.
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

public interface ITYCloudVideo {
    void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack);

    void deinitCloudVideo();

    void removeOnDelegateP2PCameraListener();

    void startVideoMessageDownload(String videoUrl, String encryptKey, String folder, String fileName, String thumbnail,
                                   OperationCallBack started, ProgressCallBack progress, OperationCallBack finished);

    void cancelCloudDataDownload(OperationCallBack callBack);

    void startConvertIFrameToImageForVideoMessage(String videoUrl, String encryptKey, String folder,
                                                  OperationDelegateCallBack callBack);

    void cancelConvertIFrameToImageForVideoMessage();

    void registorOnP2PCameraListener(AbsP2pCameraListener listener);
}
