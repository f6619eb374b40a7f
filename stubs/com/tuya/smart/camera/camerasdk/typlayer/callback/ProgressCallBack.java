// Stand-in for the camera SDK's progress callback of a cloud video download, in percent (outside
// library).
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface ProgressCallBack {
    void onProgress(int sessionId, int requestId, int progress, Object camera);
}
