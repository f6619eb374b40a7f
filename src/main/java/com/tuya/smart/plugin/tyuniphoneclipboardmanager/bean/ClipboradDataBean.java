package com.tuya.smart.plugin.tyuniphoneclipboardmanager.bean;

/** Clipboard text handed between the JS API and the plugin. */
public class ClipboradDataBean {
    public String data;
}
