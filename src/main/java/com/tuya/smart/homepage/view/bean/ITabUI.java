package com.tuya.smart.homepage.view.bean;

/** A tab of the home device list pager, with the data (e.g. the room) that its page shows. */
public interface ITabUI<T extends ITabUIData> {
    T getTabUIData();
}
