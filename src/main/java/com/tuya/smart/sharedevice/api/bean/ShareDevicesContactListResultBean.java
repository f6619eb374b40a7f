package com.tuya.smart.sharedevice.api.bean;

/** One page of the contacts that devices were shared with. */
public class ShareDevicesContactListResultBean {
}
