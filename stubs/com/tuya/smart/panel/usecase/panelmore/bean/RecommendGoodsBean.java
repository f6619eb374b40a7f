// Stand-in for the panel-more use case's recommended-goods answer (outside module): whether the
// user may see the offer, and where it leads.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class RecommendGoodsBean {
    private boolean access;
    private String jumpUrl;

    public boolean getAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
