// Stand-in for the pairing catalog's link-mode bean: one pairing mode (its number, see unnamed.ConnectType) of a product.
package com.tuya.smart.activator.extra.bean;

public class LinkModeBean {
    private int linkMode;

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }
}
