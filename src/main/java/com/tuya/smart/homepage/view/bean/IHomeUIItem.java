package com.tuya.smart.homepage.view.bean;

/** A row of the home device list: a device or group card, an empty tip, a share tip, ... */
public interface IHomeUIItem {
}
