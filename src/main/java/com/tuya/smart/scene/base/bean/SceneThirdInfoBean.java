package com.tuya.smart.scene.base.bean;

/** A third-party service (e.g. voice assistant) link shown in the scene pages. */
public class SceneThirdInfoBean {
    private String nameKey;
    private String url;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
