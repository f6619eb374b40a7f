// Stand-in for the vendor SDK's answer of the cloud to a new home: its id (gid) and name.
package com.tuya.sdk.home.bean;

public class HomeResponseBean {
    private long gid;
    private String name;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
