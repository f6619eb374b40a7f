// Stand-in for the camera SDK's per-file end of an album download (outside library): errCode 0 when
// the file arrived.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface FileDownloadFinishCallBack {
    void onFinished(int sessionId, int requestId, String filename, int index, int errCode, Object camera);
}
