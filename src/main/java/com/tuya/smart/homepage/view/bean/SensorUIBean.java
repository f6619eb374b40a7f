package com.tuya.smart.homepage.view.bean;

/** One entry of a card's sensor status strip (e.g. a consumption total). */
public class SensorUIBean {
    private String content;
    private String icon;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The icon-font name of the entry's icon. */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
