package com.tuya.smart.sharedevice.api.bean;

/** The attributes of a share short link. */
public class ShareShortLinkResult {
}
