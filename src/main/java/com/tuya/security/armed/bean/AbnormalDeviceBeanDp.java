package com.tuya.security.armed.bean;

/** An abnormal device as a data point reports it: its room, its name and what is wrong. */
public class AbnormalDeviceBeanDp {
    public String roomName;
    public String deviceName;
    public String display;
}
