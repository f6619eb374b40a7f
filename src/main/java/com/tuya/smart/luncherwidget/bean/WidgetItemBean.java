package com.tuya.smart.luncherwidget.bean;

/** One device or group on the widget: its id, name, and whether it is on and can be switched. */
public class WidgetItemBean {

    private final String id;
    private final String name;
    private final boolean on;
    private final boolean enabled;

    public WidgetItemBean(String id, String name, boolean on, boolean enabled) {
        this.id = id;
        this.name = name;
        this.on = on;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return on;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
