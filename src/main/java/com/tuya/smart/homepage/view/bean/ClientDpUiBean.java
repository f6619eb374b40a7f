package com.tuya.smart.homepage.view.bean;

/**
 * One choice of a home card's dp list (e.g. a fan speed): its dp id, its place in the list, the
 * card it belongs to, its title and whether it is the device's current value.
 */
public class ClientDpUiBean {
    private String id;
    private int index;
    private boolean online;
    private String parentId;
    private String title;
    private boolean enable;
    private boolean acFanZigbee;
    private boolean currentDp;
    /** A switch (bool) dp, and one of a twin socket's two outlets. */
    private boolean boolDp;
    private boolean twinSocket;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }

    public boolean isBoolDp() {
        return boolDp;
    }

    public boolean isTwinSocket() {
        return twinSocket;
    }

    public boolean isAcFanZigbee() {
        return acFanZigbee;
    }

    public void setAcFanZigbee(boolean acFanZigbee) {
        this.acFanZigbee = acFanZigbee;
    }

    public boolean isCurrentDp() {
        return currentDp;
    }

    public void setCurrentDp(boolean currentDp) {
        this.currentDp = currentDp;
    }
}
