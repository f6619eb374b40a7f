package com.tuya.smart.homepage.view.bean;

/** A room page of the home device list. */
public interface IRoomUIBean extends ITabUIData {
    long getId();

    String getName();
}
