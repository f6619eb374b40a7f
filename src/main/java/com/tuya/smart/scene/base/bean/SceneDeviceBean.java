package com.tuya.smart.scene.base.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A device or group that can be picked for a scene action. */
public class SceneDeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String defaultUrl;
    private boolean group;
    private long groupId;
    private String groupName;
    private long time;
    private String roomName;
    private List<Long> roomBelongList = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        this.roomBelongList = roomBelongList;
    }

    /** The same device, or the same group (shown through the same member device). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SceneDeviceBean)) {
            return false;
        }
        SceneDeviceBean other = (SceneDeviceBean) o;
        return group == other.group && groupId == other.groupId && Objects.equals(devId, other.devId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, groupId, devId);
    }
}
