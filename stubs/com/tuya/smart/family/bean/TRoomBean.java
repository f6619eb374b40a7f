// Stand-in for the vendor family module's room bean: a room's id and name.
package com.tuya.smart.family.bean;

public class TRoomBean implements java.io.Serializable {
    private long roomId;
    private String name;

    public TRoomBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() { return roomId; }
    public String getName() { return name; }
}
