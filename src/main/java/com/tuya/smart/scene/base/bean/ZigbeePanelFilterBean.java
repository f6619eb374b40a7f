/*
 * Plain holder for three string settings: domainWhiteList, offlineSwitchRemind and
 * zigbeePanelFilterProducts. Each has a getter and a setter. The class does no parsing or
 * checking, so whatever string is stored, including null, is returned unchanged.
 */
package com.tuya.smart.scene.base.bean;

public class ZigbeePanelFilterBean {

    private String domainWhiteList;
    private String offlineSwitchRemind;
    private String zigbeePanelFilterProducts;

    public String getDomainWhiteList() {
        return domainWhiteList;
    }

    public void setDomainWhiteList(String domainWhiteList) {
        this.domainWhiteList = domainWhiteList;
    }

    public String getOfflineSwitchRemind() {
        return offlineSwitchRemind;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }

    public String getZigbeePanelFilterProducts() {
        return zigbeePanelFilterProducts;
    }

    public void setZigbeePanelFilterProducts(String zigbeePanelFilterProducts) {
        this.zigbeePanelFilterProducts = zigbeePanelFilterProducts;
    }

    /**
     * Prints each value wrapped in single quotes. A null field appears as 'null', so it cannot be
     * told apart from the literal text "null".
     */
    @Override
    public String toString() {
        return "ZigbeePanelFilterBean{" +
                "domainWhiteList='" + domainWhiteList + '\'' +
                ", offlineSwitchRemind='" + offlineSwitchRemind + '\'' +
                ", zigbeePanelFilterProducts='" + zigbeePanelFilterProducts + '\'' +
                '}';
    }
}
