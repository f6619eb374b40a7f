package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/** Stands in for the cloud SDK's scene bean: a Zigbee scene id allocated on a gateway. */
public class SceneIdBean implements Serializable {
    private String gid;
    private String gwId;
    private String sid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
