// Stand-in for the native media player's frame callback (outside library).
package com.tuya.smart.mediaplayer.callback;

import com.tuya.smart.mediaplayer.bean.TuyaRunningInfo;
import com.tuya.smart.mediaplayer.bean.TuyaVideoFrameInfo;

import java.nio.ByteBuffer;

public interface MediaPlayerListener {
    void onReceiveVideoFrame(ByteBuffer yuvData, ByteBuffer srcBufU, ByteBuffer srcBufV, TuyaVideoFrameInfo frameInfo);

    void onReceiveRunningInfo(TuyaRunningInfo runningInfo);
}
