// Stand-in for the vendor family module's member device bean: a device a member may use, as the
// member page lists it.
package com.tuya.smart.family.base.api.bean;

public class MemberDeviceBean {
    private final String devId;
    private final String name;

    public MemberDeviceBean(String devId, String name) {
        this.devId = devId;
        this.name = name;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }
}
