/*
 * Static bridge between Java and the native player library: loading the class loads the native
 * libraries, and each native method takes the int handle of a player object. Players and log
 * listeners are kept in copy-on-write lists. Callbacks such as onVideoFrameRecved scan the player
 * list for the entry whose hashCode equals the handle, while the log methods fan out to every log
 * listener. A helper also writes NV21 frames to JPEG files.
 */
package com.tuya.smart.mediaplayer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.tuya.smart.mediaplayer.bean.TuyaAudioFrameInfo;
import com.tuya.smart.mediaplayer.bean.TuyaRunningInfo;
import com.tuya.smart.mediaplayer.bean.TuyaVideoFrameInfo;
import com.tuya.smart.mediaplayer.callback.MediaPlayerListener;
import com.tuya.smart.mediaplayer.callback.MediaPlayerLogListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class TuyaMediaPlayerSDK {

  /**
   * Iteration reads a snapshot, so dispatch needs no lock and is not disturbed by a register or
   * unregister that happens at the same time.
   */
  private static List<MediaPlayerListener> mMediaPlayerList;
  private static List<MediaPlayerLogListener> mediaPlayerLogListeners;
  /**
   * Serialises add and remove on both lists; the dispatch loops do not take it.
   */
  public static ReentrantLock lock;

  static {
    Log.i("TuyaMediaPlayerSDK", " load mediaplayer sdk so.");
    // openh264 is loaded only when the first listed ABI is armeabi-v7a; yuv and the player library
    // are loaded on every device, with yuv first.
    if(Build.SUPPORTED_ABIS.length>0&&Build.SUPPORTED_ABIS[0].equalsIgnoreCase("armeabi-v7a")){
      System.loadLibrary("openh264");
    }
    System.loadLibrary("yuv");
    System.loadLibrary("TYMediaPlayerSDK");
    lock = new ReentrantLock();
    mediaPlayerLogListeners = new CopyOnWriteArrayList<>();
    mMediaPlayerList = new CopyOnWriteArrayList<>();
  }

  public native static int initialize();

  public static native int initLogModule(String logPath);

  public static native int createMediaPlayer(int hashCode);

  public static void onVideoFrameRecved(int ctx,
      ByteBuffer yuv_data,
      ByteBuffer srcBuf_U,
      ByteBuffer srcBuf_V,TuyaVideoFrameInfo frameInfo) {

    for (MediaPlayerListener object : mMediaPlayerList) {
      // Only the first listener whose hashCode equals ctx receives the frame; if none matches, the
      // frame is dropped.
      if (object != null && object.hashCode() == ctx) {
        object.onReceiveVideoFrame(yuv_data, srcBuf_U, srcBuf_V, frameInfo);
        return;
      }
    }
  }

  public static void onRunningInfoRecved(int ctx, TuyaRunningInfo runningInfo) {
    for (MediaPlayerListener object : mMediaPlayerList) {
      if (object != null && object.hashCode() == ctx) {
        object.onReceiveRunningInfo(runningInfo);
        return;
      }
    }
  }

  public static void onAudioFrameRecved(int hashcode,ByteBuffer pcm_data, TuyaAudioFrameInfo audioFrameInfo) {
    for (MediaPlayerListener object : mMediaPlayerList) {
      // A matching player is found, but the audio frame is not passed on to it.
      if (object != null && object.hashCode() == hashcode) {
        return;
      }
    }
  }

  public static native int startPlay(int hashCode);

  public static native int stopPlay(int hashCode);

  public static native int setMirrorStatus(int hashCode, boolean isMirror);

  public static native int startRecord( int hashCode, String fileDirFullPath,String fileName,String fileType,int videoType,int strategy );

  public static native int stopRecord( int hashCode);

  public static native int snatShot(int hashCode, String fileDirFullPath);

  public static native int destroyMediaPlayer(int hashCode);

  public static native int openStream(int hashcode, String param);
  /**
   * 将 NV21 数据保存为 JPEG 文件
   * */
  public static void snapshotImplement(String fileDirFullPath, byte[] yuvBuf, int width, int height)
          throws FileNotFoundException {
    // Null arguments or a width or height of zero or less return without writing anything.
    if ((fileDirFullPath == null) || (yuvBuf == null) || (width <= 0) || (height <= 0)) {
      return;
    }
    YuvImage picture = new YuvImage(yuvBuf, ImageFormat.NV21, width, height, null);
    // The path names the output file itself; a path that cannot be opened throws
    // FileNotFoundException to the caller.
    File effectiveFile = new File(fileDirFullPath);
    FileOutputStream outputStream = new FileOutputStream(effectiveFile);
    try {
      // Compresses the whole frame, from 0,0 to its full width and height, at quality 100.
      picture.compressToJpeg(new Rect(0, 0, picture.getWidth(), picture.getHeight()), 100, outputStream);
    } finally {
      try {
        // A close failure is only logged, so the method still returns normally once the JPEG has
        // been written.
        outputStream.close();
      } catch (IOException e) {
        Log.e("TuyaMediaPlayerSDK", "snapshot close failed", e);
      }
    }
  }



  public static void registerPlayer(MediaPlayerListener listener) {
    lock.lock();
    mMediaPlayerList.add(listener);
    lock.unlock();
  }

  public static void unRegisterPlayer(MediaPlayerListener listener) {
    lock.lock();
    mMediaPlayerList.remove(listener);
    lock.unlock();
  }

  /**
   * Monitor log
   * */
  public static void sendFullLinkLog(String content,
                                     String link_code,
                                     String link_step,
                                     String time_consuming_sub,
                                     String time_consuming_total,
                                     long ts) {
    // Each non-null log listener gets every message, in the order the listeners were registered.
    for (MediaPlayerLogListener lister : mediaPlayerLogListeners) {
      if (lister != null) {
        lister.onReceiveFullLinkLog(content,
            link_code,
            link_step,
            time_consuming_sub,
            time_consuming_total,
            ts);
      }
    }
  }

  /**
   * media player sdk log
   **/
  public static void sendApmLog(String content,String tag) {
    for (MediaPlayerLogListener lister : mediaPlayerLogListeners) {
      if (lister != null) {
        lister.onReceiveApLog(content,tag);
      }
    }
  }

  /**
   * media player native log
   **/
  public static void sendNativeLog(String content) {
    for (MediaPlayerLogListener lister : mediaPlayerLogListeners) {
      if (lister != null) {
        lister.onReceiveNativeLog(content);
      }
    }
  }

  public static void registerPlayerLogListener(MediaPlayerLogListener listener) {
    lock.lock();
    mediaPlayerLogListeners.add(listener);
    lock.unlock();
  }

  public static void unRegisterPlayerLogListener(MediaPlayerLogListener listener) {
    lock.lock();
    mediaPlayerLogListeners.remove(listener);
    lock.unlock();
  }
}
