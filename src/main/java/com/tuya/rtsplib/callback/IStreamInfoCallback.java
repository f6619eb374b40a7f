package com.tuya.rtsplib.callback;

/**
 * A single listener receives both the video size and the audio format reports.
 */
public interface IStreamInfoCallback extends ICallback {

    /**
     * 视频分辨率返回
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    void onVideoSize(int width, int height);

    /**
     * @param sampleRate 采样率
     * @param sampleSize 采样点大小
     * @param channel    通道数
     */
    void onAudioInfo(int sampleRate, int sampleSize, int channel);
}
