package com.tuya.smart.homepage.view.bean;

/**
 * The alarm state of a monitoring card (e.g. a smoke detector): its level and when it was
 * reported.
 */
public class MonitorUIBean {
    private int level;
    private long timeStamp;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
