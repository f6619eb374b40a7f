package com.tuya.smart.ipc.panel.api.playback.bean;

/** A playback state change: whether it succeeded, whether recording runs, and its payload. */
public class VideoPlayStatus {
    public enum PlayStatus {
        NONE, CONNECTING, LOADING_STREAM, PREVIEW_PLAY, PLAY, PAUSE, OVER, RECORD_LOADING, RECORD_EMPTY,
        NO_SDCARD, SDCARD_FORMAT
    }

    private final boolean success;
    private final boolean recording;
    private final PlayStatus status;
    private final Object object;

    public VideoPlayStatus(boolean success, boolean recording, PlayStatus status) {
        this(success, recording, status, null);
    }

    public VideoPlayStatus(boolean success, boolean recording, PlayStatus status, Object object) {
        this.success = success;
        this.recording = recording;
        this.status = status;
        this.object = object;
    }

    public boolean isSuccess() { return success; }
    public boolean isRecording() { return recording; }
    public PlayStatus getStatus() { return status; }
    public Object getObject() { return object; }

    @Override
    public String toString() {
        return "VideoPlayStatus{success=" + success + ", recording=" + recording + ", status=" + status + '}';
    }
}
