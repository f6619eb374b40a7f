/*
 * Mutable holder for a room: a numeric id, a display name and the ids of devices placed in it. The
 * roomId defaults to 0 and the other fields to null.
 */
package com.tuya.smart.activator.result.success.bean;

import java.util.List;

public class RoomBaseBean {

    private long roomId;
    private String roomName;
    private List<String> deviceIdList;

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * bean.
     */
    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        return "RoomBaseBean{" +
                "roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", deviceIdList=" + deviceIdList +
                '}';
    }
}
