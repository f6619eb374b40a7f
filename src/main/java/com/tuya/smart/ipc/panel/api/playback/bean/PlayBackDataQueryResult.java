package com.tuya.smart.ipc.panel.api.playback.bean;

/**
 * Answer of a recording query: whether it worked, whether it found nothing, the piece found and
 * whether it answers for the data already shown.
 */
public class PlayBackDataQueryResult<T> {
    private final boolean success;
    private final T data;
    private final boolean fromCurrentData;

    public PlayBackDataQueryResult(boolean success, T data, boolean fromCurrentData) {
        this.success = success;
        this.data = data;
        this.fromCurrentData = fromCurrentData;
    }

    public boolean isSuccess() { return success; }
    public boolean isEmpty() { return data == null; }
    public T getData() { return data; }
    public boolean isFromCurrentData() { return fromCurrentData; }
}
