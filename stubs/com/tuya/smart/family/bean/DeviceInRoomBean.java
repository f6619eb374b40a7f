// Stand-in for the vendor family module's entry of a room's device list: a device or group id and
// its type (TuyaHomeRelationCacheManager.HomeDataType).
package com.tuya.smart.family.bean;

public class DeviceInRoomBean implements java.io.Serializable {
    private String id;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
