/*
 * Wraps one native player instance and uses this object's hashCode as the handle passed to every
 * static SDK call. Registering a listener also puts this object in the SDK's callback list. From
 * there, video frames and running info are routed to it by that same hashCode and forwarded to
 * mediaPlayerListener. The control calls pass the int results from native code back unchanged.
 */
package com.tuya.smart.mediaplayer;

import com.tuya.smart.mediaplayer.bean.TuyaAudioFrameInfo;
import com.tuya.smart.mediaplayer.bean.TuyaRunningInfo;
import com.tuya.smart.mediaplayer.bean.TuyaVideoFrameInfo;
import com.tuya.smart.mediaplayer.callback.MediaPlayerListener;

import java.nio.ByteBuffer;

public class TuyaMediaPlayer implements MediaPlayerListener {
    /**
     * Null until registration and again after unregistering; callbacks that arrive while it is
     * null are dropped.
     */
    public MediaPlayerListener mediaPlayerListener = null;

    public int createMediaPlayer() {
        return TuyaMediaPlayerSDK.createMediaPlayer(this.hashCode());
    }

    public int startPlay() {
        return TuyaMediaPlayerSDK.startPlay(this.hashCode());
    }

    public int stopPlay() {
        return TuyaMediaPlayerSDK.stopPlay(this.hashCode());
    }

    public int setMirrorStatus(boolean isMirror) {
        return TuyaMediaPlayerSDK.setMirrorStatus(this.hashCode(), isMirror);
    }

    public int startRecord(String fileDirFullPath, String fileName , String fileType, int videoType, int strategy){
        return TuyaMediaPlayerSDK.startRecord(this.hashCode(), fileDirFullPath, fileName, fileType, videoType, strategy);
    }

    public int stopRecord() {
        return TuyaMediaPlayerSDK.stopRecord(this.hashCode());
    }

    public int snatShot(String fileDirFullPath) {
        return TuyaMediaPlayerSDK.snatShot(this.hashCode(), fileDirFullPath);
    }


    public int destroyMediaPlayer() {
        return TuyaMediaPlayerSDK.destroyMediaPlayer(this.hashCode());
    }
    public int openStream(String param){
        return TuyaMediaPlayerSDK.openStream(this.hashCode(),param);
    }

    @Override
    public void onReceiveVideoFrame(ByteBuffer yuv_data,
                                    ByteBuffer srcBuf_U,
                                    ByteBuffer srcBuf_V,TuyaVideoFrameInfo frameInfo) {
        if(mediaPlayerListener!=null){
            mediaPlayerListener.onReceiveVideoFrame(yuv_data, srcBuf_U, srcBuf_V, frameInfo);
        }
    }

    @Override
    public void onReceiveRunningInfo(TuyaRunningInfo tuyaRunningInfo) {
       if(mediaPlayerListener!=null){
           mediaPlayerListener.onReceiveRunningInfo(tuyaRunningInfo);
       }
    }

    /**
     * Audio frames are not forwarded to the listener.
     */
    public void onReceiveAudioFrame(ByteBuffer pcm_data, TuyaAudioFrameInfo tuyaAudioFrameInfo) {
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        // Adds this object to the SDK's dispatch list so that callbacks keyed by its hashCode
        // reach it.
        TuyaMediaPlayerSDK.registerPlayer(this);
        this.mediaPlayerListener = listener;
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        // The argument is not used: this object is removed from the SDK list and the field is
        // cleared regardless of what is passed.
        TuyaMediaPlayerSDK.unRegisterPlayer(this);
        this.mediaPlayerListener = null;
    }

}
