// Stand-in for the personal module's configured link of a "Me" entry: its route and whether it shows.
package com.tuya.smart.personal.config.bean;

public class LinkBean {
    private String link;
    private boolean show;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
