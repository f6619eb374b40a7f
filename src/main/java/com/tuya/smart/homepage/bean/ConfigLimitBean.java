package com.tuya.smart.homepage.bean;

/** The most devices that the user's homes may hold, as the cloud sets it. */
public class ConfigLimitBean {
    public long allowMaxNum;

    public long getAllowMaxNum() {
        return allowMaxNum;
    }
}
