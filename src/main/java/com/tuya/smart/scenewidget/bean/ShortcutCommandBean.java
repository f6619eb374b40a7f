package com.tuya.smart.scenewidget.bean;

/** A tap on a scene of the widget: the scene to run, carried as JSON in the click intent. */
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
