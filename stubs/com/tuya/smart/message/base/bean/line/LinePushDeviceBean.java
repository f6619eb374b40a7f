// Stand-in for the message library's LINE push device bean: a device whose alerts are forwarded to
// the user's LINE Notify, as the cloud lists it.
package com.tuya.smart.message.base.bean.line;

public class LinePushDeviceBean {
    private String devId;
    private String name;
    private long homeId;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
}
