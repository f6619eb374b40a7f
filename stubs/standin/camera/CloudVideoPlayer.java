// Stand-in for the camera SDK's cloud alarm-video player (the camera's cloud session): the session
// opens for a camera that the cloud stand-in holds, and is refused for any other. A download copies
// the video's bytes from its URL into the folder; there is no video decoder, so turning key frames
// into pictures fails.
package standin.camera;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import standin.cloud.Cloud;

public class CloudVideoPlayer implements ITYCloudVideo {
    private String devId;
    private AbsP2pCameraListener listener;
    private volatile boolean cancelled;

    @Override
    public void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack) {
        if (Cloud.cachedDevice(devId) == null) {
            callBack.onFailure(0, 0, Cameras.UNREACHABLE);
            return;
        }
        this.devId = devId;
        callBack.onSuccess(0, 0, devId);
    }

    @Override
    public void deinitCloudVideo() {
        devId = null;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void startVideoMessageDownload(String videoUrl, String encryptKey, String folder, String fileName,
                                          String thumbnail, OperationCallBack started, ProgressCallBack progress,
                                          OperationCallBack finished) {
        if (devId == null) {
            started.onFailure(0, 0, Cameras.UNREACHABLE, null);
            return;
        }
        cancelled = false;
        started.onSuccess(0, 0, null, null);
        File out = new File(folder, fileName);
        out.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(videoUrl).openConnection();
            long size = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (cancelled) {
                        throw new java.io.IOException("cancelled");
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    if (size > 0) {
                        progress.onProgress(0, 0, (int) (done * 100 / size), null);
                    }
                }
            }
            finished.onSuccess(0, 0, out.getPath(), null);
        } catch (Exception e) {
            out.delete();
            finished.onFailure(0, 0, Cameras.UNREACHABLE, null);
        }
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        cancelled = true;
        callBack.onSuccess(0, 0, null, null);
    }

    @Override
    public void startConvertIFrameToImageForVideoMessage(String videoUrl, String encryptKey, String folder,
                                                         OperationDelegateCallBack callBack) {
        callBack.onFailure(0, 0, Cameras.UNREACHABLE);
    }

    @Override
    public void cancelConvertIFrameToImageForVideoMessage() {
    }
}
