package com.tuya.smart.scene;

import androidx.annotation.Keep;

@Keep
public class ZigbeePanelFilterBean {
    private String domainWhiteList;
    private String offlineSwitchRemind;
    private String zigbeePanelFilterProducts;

    public String getDomainWhiteList() {
        return this.domainWhiteList;
    }

    public String getOfflineSwitchRemind() {
        return this.offlineSwitchRemind;
    }

    public String getZigbeePanelFilterProducts() {
        return this.zigbeePanelFilterProducts;
    }

    public void setDomainWhiteList(String domainWhiteList) {
        this.domainWhiteList = domainWhiteList;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }

    public void setZigbeePanelFilterProducts(String zigbeePanelFilterProducts) {
        this.zigbeePanelFilterProducts = zigbeePanelFilterProducts;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ZigbeePanelFilterBean{domainWhiteList='");
        stringBuilder.append(this.domainWhiteList);
        stringBuilder.append('\'');
        stringBuilder.append(", offlineSwitchRemind='");
        stringBuilder.append(this.offlineSwitchRemind);
        stringBuilder.append('\'');
        stringBuilder.append(", zigbeePanelFilterProducts='");
        stringBuilder.append(this.zigbeePanelFilterProducts);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
