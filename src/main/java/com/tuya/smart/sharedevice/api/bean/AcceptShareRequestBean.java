package com.tuya.smart.sharedevice.api.bean;

/** The request to accept a share (sent whole as JSON). */
public class AcceptShareRequestBean {
}
