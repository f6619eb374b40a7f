package com.tuya.smart.ipc.panel.api.playback.bean;

/** Progress of downloading a stretch of recording from the camera. */
public class PlayBackDownLoadStatus {
    private final boolean downloading;
    private final int progress;

    public PlayBackDownLoadStatus(boolean downloading, int progress) {
        this.downloading = downloading;
        this.progress = progress;
    }

    public boolean isDownloading() { return downloading; }
    public int getProgress() { return progress; }

    @Override
    public String toString() {
        return "PlayBackDownLoadStatus{downloading=" + downloading + ", progress=" + progress + '}';
    }
}
