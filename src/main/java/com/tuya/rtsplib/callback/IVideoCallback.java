/*
 * Listener interface that receives video frame buffers from RTSPClient.
 */
package com.tuya.rtsplib.callback;

import java.nio.ByteBuffer;

public interface IVideoCallback extends ICallback {
    /**
     * @param rgbaBuffer 视频数据
     */
    void onVideoData(ByteBuffer rgbaBuffer);
}
