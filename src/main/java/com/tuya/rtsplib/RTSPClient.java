/*
 * Wraps NativeCapture in one lazily created instance and fans native events out to registered
 * listeners. The first call to getInstance loads InstanceHolder, whose field builds the client.
 * The constructor passes the client to native_init, which also triggers NativeCapture's library
 * loading. Each playback method forwards its argument unchanged to the matching static native
 * method. Listeners are sorted into four lists by interface type, and each private on method walks
 * one list in registration order, calling every listener with the same arguments.
 */
package com.tuya.rtsplib;

import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import com.tuya.rtsplib.callback.IAudioCallback;
import com.tuya.rtsplib.callback.ICallback;
import com.tuya.rtsplib.callback.IExceptionCallback;
import com.tuya.rtsplib.callback.IStreamInfoCallback;
import com.tuya.rtsplib.callback.IVideoCallback;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * RTSP视频流捕获
 */
@Keep
public class RTSPClient {

    // 视频、音频、流信息、错误信息回调
    private List<IVideoCallback> videoCallbacks = new LinkedList<>();
    private List<IAudioCallback> audioCallbacks = new LinkedList<>();
    private List<IStreamInfoCallback> streamInfoCallbacks = new LinkedList<>();
    private List<IExceptionCallback> exceptionCallbacks = new LinkedList<>();
    /**
     * Render mode values; setRenderMode forwards any int to native code without checking it
     * against these.
     */
    public static final int RENDER_MODE_FULL_SCREEN = 0;
    public static final int RENDER_MODE_NOBORDER = 1;
    public static final int RENDER_MODE_ALL = 2;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private RTSPClient() {
        NativeCapture.native_init(this);
    }

    public static RTSPClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * RTSP流地址开始播放
     *
     * @param rtspUrl String RTSP流地址
     * @return boolean RTSP拉取状态
     */
    public boolean openStream(String rtspUrl) {
        return NativeCapture.openStream(rtspUrl);
    }

    /**
     * 关闭 RTSP 播放
     *
     * @param rtspUrl RTSP流地址
     */
    public void closeStream(String rtspUrl) {
        NativeCapture.closeStream(rtspUrl);
    }

    /**
     * 设置渲染播放容器
     *
     * @param surface 渲染容器
     */
    public void setPreviewTarget(Surface surface) {
        NativeCapture.setPreviewTarget(surface);
    }

    /**
     * 停止读取视频
     */
    public void stopCapture() {
        NativeCapture.stopCapture();
    }

    /**
     * 开启视频/音频渲染
     *
     * @param isLocal 是否是本地文件
     * @return 是否成功开启
     */
    public boolean startCapture(boolean isLocal) {
        return NativeCapture.startCapture(isLocal);
    }

    /**
     * 设置视频比例模式
     *
     * @param mode 视频填充模式
     */
    public void setRenderMode(int mode) {
        NativeCapture.setRenderMode(mode);
    }

    /**
     * 渲染容器大小变化
     */
    public void surfaceSizeChanged() {
        NativeCapture.surfaceSizeChanged();
    }

    /**
     * 设置音频是否播放
     */
    public void setAudioPlayStatus(boolean isPlay) {
        NativeCapture.setAudioPlayStatus(isPlay);
    }

    /**
     * 添加回调
     *
     * @param iCallback 回调函数，需继承ICallback
     * @param <T>       回调函数类型
     */
    public <T extends ICallback> void addCallback(T iCallback) {
        // The first matching interface wins: a listener implementing both IVideoCallback and
        // IAudioCallback goes only into the video list and never gets audio data. Adding the same
        // listener twice stores it twice, so it is called twice per event.
        if (iCallback instanceof IVideoCallback) {
            videoCallbacks.add((IVideoCallback) iCallback);
        } else if (iCallback instanceof IAudioCallback) {
            audioCallbacks.add((IAudioCallback) iCallback);
        } else if (iCallback instanceof IStreamInfoCallback) {
            streamInfoCallbacks.add((IStreamInfoCallback) iCallback);
        } else if (iCallback instanceof IExceptionCallback) {
            exceptionCallbacks.add((IExceptionCallback) iCallback);
        } else {
            // Listeners of any other ICallback type are logged and dropped.
            Log.d("", "removeCallback: no this interface type");
        }
    }

    /**
     * 移除回调
     *
     * @param iCallback 回调函数，需继承ICallback
     * @param <T>       回调函数类型
     */
    public <T extends ICallback> void removeCallback(T iCallback) {
        // Checks interfaces in the same order as addCallback, so a listener is removed from the
        // list it was added to; only its first occurrence is removed, matched by equals.
        if (iCallback instanceof IVideoCallback) {
            videoCallbacks.remove(iCallback);
        } else if (iCallback instanceof IAudioCallback) {
            audioCallbacks.remove(iCallback);
        } else if (iCallback instanceof IStreamInfoCallback) {
            streamInfoCallbacks.remove(iCallback);
        } else if (iCallback instanceof IExceptionCallback) {
            exceptionCallbacks.remove(iCallback);
        } else {
            Log.d("", "removeCallback: no this interface type");
        }
    }

    private void onVideoData(ByteBuffer buffer) {
        // Every video listener gets the same buffer object, one after another, in the order they
        // were added.
        for (IVideoCallback videoCallback : videoCallbacks) {
            videoCallback.onVideoData(buffer);
        }
    }

    private void onAudioData(ByteBuffer buffer) {
        for (IAudioCallback audioCallback : audioCallbacks) {
            audioCallback.onAudioData(buffer);
        }
    }

    private void onVideoSize(int width, int height) {
        // Stream info listeners receive both this and onAudioInfo, from the same list.
        for (IStreamInfoCallback streamInfoCallback : streamInfoCallbacks) {
            streamInfoCallback.onVideoSize(width, height);
        }
    }

    private void onAudioInfo(int sampleRate, int sampleSize, int channel) {
        for (IStreamInfoCallback streamInfoCallback : streamInfoCallbacks) {
            streamInfoCallback.onAudioInfo(sampleRate, sampleSize, channel);
        }
    }

    private void onExceptionMessage(int code, String msg) {
        for (IExceptionCallback exceptionCallback : exceptionCallbacks) {
            exceptionCallback.onException(code, msg);
        }
    }

    /**
     * The JVM initializes this class once, on first access, so instance is built only then; it is
     * public, so InstanceHolder.instance reaches the same object as getInstance.
     */
    public static class InstanceHolder {
        public static final RTSPClient instance = new RTSPClient();
    }
}
