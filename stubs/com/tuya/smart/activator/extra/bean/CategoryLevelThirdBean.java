// Stand-in for the pairing catalog's product bean (a product of the add-device catalog, as the
// vendor's cloud serves it): its product id and the pairing modes it supports.
package com.tuya.smart.activator.extra.bean;

import java.util.List;

public class CategoryLevelThirdBean {
    private String pid;
    private List<Integer> linkModeTypes;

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
}
