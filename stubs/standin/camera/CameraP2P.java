// Stand-in for a P2P session with one camera (the camera SDK's session; the camera is a device): it
// opens when the cloud says the camera is online, and answers from the camera's album kept by
// Cameras. A download writes the file's name as its content. Live view: talk and mute are the
// session's state; a snapshot saves a plain grey picture (there is no video), a local recording a
// file holding its own name.
package standin.camera;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.cloud.Cloud;

public class CameraP2P implements ICameraP2P {
    /** Answer of a call made without an open session. */
    public static final int NOT_CONNECTED = -10007;
    /** Answer of a download of a file the album doesn't hold. */
    public static final int NO_FILE = -30062;

    private String devId;
    private boolean talking;
    private String recordDir;

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        DeviceBean device = Cloud.cachedDevice(devId);
        if (device == null || !device.getIsOnline()) {
            callBack.onFailure(0, 0, Cameras.UNREACHABLE);
            return;
        }
        this.devId = devId;
        callBack.onSuccess(0, 0, null);
    }

    @Override
    public boolean isConnecting() {
        return devId != null;
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        devId = null;
        talking = false;
        callBack.onSuccess(0, 0, null);
    }

    @Override
    public void destroyP2P() {
        devId = null;
        talking = false;
    }

    @Override
    public void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        List<JSONObject> items = Cameras.album(devId, albumName);
        JSONObject index = new JSONObject();
        index.put("count", items.size());
        index.put("items", items);
        callBack.onSuccess(0, 0, index.toJSONString());
    }

    private static List<String> files(String filesJson) {
        return JSON.parseObject(filesJson).getJSONArray("files").toJavaList(String.class);
    }

    @Override
    public void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack callBack,
                                OperationDelegateCallBack finished) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        Cameras.removeAlbumFiles(devId, albumName, files(filesJson));
        callBack.onSuccess(0, 0, null);
        finished.onSuccess(0, 0, null);
    }

    @Override
    public void startDownloadAlbumFile(String albumName, String dir, String filesJson, boolean thumbnail,
                                       OperationDelegateCallBack callBack, FileDownLoadProgressCallBack totalProgress,
                                       FileDownLoadProgressCallBack fileProgress, FileDownloadFinishCallBack finished) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        callBack.onSuccess(0, 0, null);
        List<String> names = files(filesJson);
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            int err = Cameras.hasAlbumFile(devId, albumName, name, thumbnail) ? write(dir, name) : NO_FILE;
            if (err == 0 && fileProgress != null) {
                fileProgress.onProgress(0, 0, 100, name, null);
            }
            if (finished != null) {
                finished.onFinished(0, 0, name, i, err, null);
            }
        }
    }

    private static int write(String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return NO_FILE;
        }
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(0, 0, null);
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        talking = true;
        callBack.onSuccess(0, 0, null);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        callBack.onSuccess(0, 0, null);
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        callBack.onSuccess(0, 0, String.valueOf(mute));
    }

    @Override
    public void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callBack.onFailure(0, 0, NO_FILE);
            return;
        }
        callBack.onSuccess(0, 0, file.getPath());
    }

    @Override
    public void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack) {
        if (devId == null) {
            callBack.onFailure(0, 0, NOT_CONNECTED);
            return;
        }
        recordDir = dir;
        callBack.onSuccess(0, 0, null);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        if (recordDir == null) {
            callBack.onFailure(0, 0, NO_FILE);
            return;
        }
        String name = System.currentTimeMillis() + ".mp4";
        int err = write(recordDir, name);
        String path = new File(recordDir, name).getPath();
        recordDir = null;
        if (err == 0) {
            callBack.onSuccess(0, 0, path);
        } else {
            callBack.onFailure(0, 0, err);
        }
    }
}
