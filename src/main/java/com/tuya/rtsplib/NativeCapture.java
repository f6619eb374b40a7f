/*
 * Declares the static JNI entry points of the RTSP player and loads the native libraries that back
 * them.
 */
package com.tuya.rtsplib;

import android.view.Surface;

import androidx.annotation.Keep;

@Keep
public class NativeCapture {
    static {
        // Runs once, on first use of the class, loading the libraries in this order; if one
        // library fails to load, the class cannot initialize.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("swscale");
        System.loadLibrary("c++_shared");
        System.loadLibrary("rtsp");
    }

    /**
     * RTSPClient passes itself here from its constructor.
     */
    public static native void native_init(Object obj);

    public static native boolean openStream(String s);

    public static native void closeStream(String s);

    public static native void setPreviewTarget(Surface surface);

    public static native void stopCapture();

    public static native boolean startCapture(boolean isLocal);

    public static native void setRenderMode(int mode);

    public static native void surfaceSizeChanged();

    public static native void setMute(boolean mute);

    public static native void setAudioPlayStatus(boolean isPlay);
}
