// Stand-in for the pairing catalog's product bean (a product of the add-device catalog, as the
// vendor's cloud serves it): its product id, name and icon, the pairing modes it supports, the texts and picture of
// its pairing pages and whether a guide leads the pairing.
package com.tuya.smart.activator.extra.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryLevelThirdBean {
    private String pid;
    private List<Integer> linkModeTypes;
    private DeviceTypeConfigBean display;
    private boolean enableLead;
    private String name;
    private String icon;
    private String sale;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<Integer> getLinkModeTypes() {
        return linkModeTypes;
    }

    public void setLinkModeTypes(List<Integer> linkModeTypes) {
        this.linkModeTypes = linkModeTypes;
    }

    /** The pairing modes as beans, one a mode of getLinkModeTypes(). */
    public List<LinkModeBean> getLinkModes() {
        List<LinkModeBean> modes = new ArrayList<>();
        if (linkModeTypes != null) {
            for (Integer type : linkModeTypes) {
                LinkModeBean mode = new LinkModeBean();
                mode.setLinkMode(type);
                modes.add(mode);
            }
        }
        return modes;
    }

    public void setLinkModes(List<LinkModeBean> linkModes) {
        linkModeTypes = new ArrayList<>();
        for (LinkModeBean mode : linkModes) {
            linkModeTypes.add(mode.getLinkMode());
        }
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public boolean isEnableLead() {
        return enableLead;
    }

    public void setEnableLead(boolean enableLead) {
        this.enableLead = enableLead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The product's sale value; a product that has one opens no pairing page. */
    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }
}
