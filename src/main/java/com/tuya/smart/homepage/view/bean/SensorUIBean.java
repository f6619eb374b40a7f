package com.tuya.smart.homepage.view.bean;

/** One entry of a card's sensor status strip (e.g. a consumption total). */
public class SensorUIBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
