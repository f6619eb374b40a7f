// Stand-in for the device-info module's event of a room change: the device (or, with a device id of
// null, the group) and the name of its new room ("" when it left its room).
package com.tuya.device.base.info.api.bean;

public class PositionChangedModel {
    public final String devId;
    public final String roomName;
    public final long groupId;

    public PositionChangedModel(String devId, String roomName, long groupId) {
        this.devId = devId;
        this.roomName = roomName;
        this.groupId = groupId;
    }
}
