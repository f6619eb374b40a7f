/*
 * Listener interface that receives audio buffers from RTSPClient.
 */
package com.tuya.rtsplib.callback;

import java.nio.ByteBuffer;

public interface IAudioCallback extends ICallback {
    /**
     * @param buffer 音频数据
     */
    void onAudioData(ByteBuffer buffer);
}
