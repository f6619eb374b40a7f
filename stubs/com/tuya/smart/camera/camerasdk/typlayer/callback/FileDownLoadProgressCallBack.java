// Stand-in for the camera SDK's progress of an album download, in percent (outside library).
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface FileDownLoadProgressCallBack {
    void onProgress(int sessionId, int requestId, int pos, String filename, Object camera);
}
