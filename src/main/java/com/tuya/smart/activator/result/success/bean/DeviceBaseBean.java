package com.tuya.smart.activator.result.success.bean;

/** A paired device's tag for one room on the result page: ticked when the device goes to that room. */
public class DeviceBaseBean {
    private String devId;
    private Long roomId;
    private boolean checked;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
