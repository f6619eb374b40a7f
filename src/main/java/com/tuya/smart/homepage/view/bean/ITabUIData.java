package com.tuya.smart.homepage.view.bean;

/** The data behind a tab of the home device list pager. */
public interface ITabUIData {
}
