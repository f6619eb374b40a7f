/*
 * Result of a playback recording action: whether recording is on, whether the action succeeded,
 * the current play status, and either a message or an error code. Fields are set only in the
 * constructors and read through getters.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayBackRecordStatus {
    private boolean isRecord;
    private boolean success;
    private VideoPlayStatus.PlayStatus status;
    private String msg;
    /**
     * Stays 0 when the message constructor is used; the error-code constructor leaves msg null
     * instead.
     */
    private int errCode = 0;

    public PlayBackRecordStatus(boolean isRecord,boolean success,VideoPlayStatus.PlayStatus status,String msg){
        this.isRecord = isRecord;
        this.success = success;
        this.status = status;
        this.msg = msg;
    }

    public PlayBackRecordStatus(boolean isRecord,boolean success,VideoPlayStatus.PlayStatus status,int errcode){
        this.isRecord = isRecord;
        this.success = success;
        this.status = status;
        this.errCode = errcode;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public VideoPlayStatus.PlayStatus getStatus() {
        return status;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "PlayBackRecordStatus{" +
                "isRecord=" + isRecord +
                ", success=" + success +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                '}';
    }
}
