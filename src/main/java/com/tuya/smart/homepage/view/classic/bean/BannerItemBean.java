package com.tuya.smart.homepage.view.classic.bean;

/** A banner row of the banner settings screen: the banner with the icon that shows it. */
public class BannerItemBean extends BannerBean {
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
