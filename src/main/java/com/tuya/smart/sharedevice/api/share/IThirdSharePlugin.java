package com.tuya.smart.sharedevice.api.share;

/** A plug-in that shares devices through a third-party channel; the share service hands it out. */
public interface IThirdSharePlugin {
}
