package com.tuya.smart.scene.base.bean;

/** One page of the scene first-use guide: its text and icon. */
public class BannerLeadBean {
    public String context;
    public String iconUrl;
}
