package com.tuya.smart.homepage.view.classic.bean;

/** One banner code asked for in a banner request. */
public class BannerReqBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
