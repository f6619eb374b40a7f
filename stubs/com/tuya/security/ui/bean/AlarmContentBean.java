// Stand-in for the security UI kit's alarm content row (outside code): one device of an alarm and its room.
package com.tuya.security.ui.bean;

import com.tuya.security.base.adapter.entity.MultiItemEntity;

public class AlarmContentBean implements MultiItemEntity {
    private String deviceId;
    private String deviceName;
    private String roomId;
    private String roomName;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }

    @Override
    public int getItemType() {
        return 2;
    }
}
