// Stand-in for the vendor SDK's bean of a device found by a lightning (cloud-assisted) search.
package com.tuya.smart.home.sdk.bean;

public class LightningSearchBean {
    public String pid;
    public String uuid;
    public String mac;

    public String getPid() { return pid; }
    public String getUuid() { return uuid; }
    public String getMac() { return mac; }
}
