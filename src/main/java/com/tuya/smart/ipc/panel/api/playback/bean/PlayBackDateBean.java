package com.tuya.smart.ipc.panel.api.playback.bean;

/** One day that holds recordings, as "yyyyMMdd" text. */
public class PlayBackDateBean {
    private final String date;

    public PlayBackDateBean(String date) {
        this.date = date;
    }

    public String getDate() { return date; }
}
