package com.tuya.smart.sharedevice.api.bean;

/** What a scanned share QR code resolves to. */
public class ShortLinkScanBean {
}
