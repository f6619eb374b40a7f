package com.tuya.smart.scenewidget.bean;

/** One scene on the widget's grid. */
public class WidgetItemBean {

    private final String id;
    private final String name;

    public WidgetItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
