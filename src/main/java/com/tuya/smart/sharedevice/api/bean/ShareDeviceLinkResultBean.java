package com.tuya.smart.sharedevice.api.bean;

/** The share link created for a device. */
public class ShareDeviceLinkResultBean {
}
