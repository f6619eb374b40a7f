// Stand-in for the camera SDK's P2P session with one camera (outside library): the calls on the
// camera's own album. Answered by standin.camera.CameraP2P.
package com.tuya.smart.camera.camerasdk;

import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;

public interface ICameraP2P {
    void connect(String devId, OperationDelegateCallBack callBack);

    boolean isConnecting();

    /** Closes the session opened by connect; connect opens it again. */
    void disconnect(OperationDelegateCallBack callBack);

    /** Releases the session for good. */
    void destroyP2P();

    /** The album's index as JSON: {"count": n, "items": [{"filename", "thumbnailName", "createTime" (s), "type", "duration"}]}. */
    void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack);

    /** filesJson: {"files": [names]}. callBack answers the request, finished the removal. */
    void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack callBack,
                         OperationDelegateCallBack finished);

    /** Copies the named files (filesJson as for delete; their thumbnails when thumbnail is true) into dir. */
    void startDownloadAlbumFile(String albumName, String dir, String filesJson, boolean thumbnail,
                                OperationDelegateCallBack callBack, FileDownLoadProgressCallBack totalProgress,
                                FileDownLoadProgressCallBack fileProgress, FileDownloadFinishCallBack finished);

    void cancelDownloadAlbumFile(OperationDelegateCallBack callBack);
}
