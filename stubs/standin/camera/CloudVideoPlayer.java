// Stand-in for the camera SDK's cloud alarm-video player (the camera's cloud session): the session
// opens for a camera that the cloud stand-in holds, and is refused for any other.
package standin.camera;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo;

import standin.cloud.Cloud;

public class CloudVideoPlayer implements ITYCloudVideo {
    private String devId;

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
    }
}
