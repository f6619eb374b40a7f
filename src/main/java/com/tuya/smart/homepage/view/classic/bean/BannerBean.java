package com.tuya.smart.homepage.view.classic.bean;

/**
 * One home banner as the cloud keeps it: its code (weather, energy, security), its place in the
 * order (a number, as text) and whether it is shown (status 1) or hidden (0).
 */
public class BannerBean {
    private String code;
    private String value;
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
