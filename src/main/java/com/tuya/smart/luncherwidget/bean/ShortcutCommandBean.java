package com.tuya.smart.luncherwidget.bean;

/** A tap on a device or group of the widget (its id; a group's id is its number), carried as JSON. */
public class ShortcutCommandBean {

    private String id;

    public ShortcutCommandBean() {
    }

    public ShortcutCommandBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
