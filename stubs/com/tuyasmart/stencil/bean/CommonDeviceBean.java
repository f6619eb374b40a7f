// Stand-in for the vendor SDK's bound-device answer: the id of the device that was bound.
package com.tuyasmart.stencil.bean;

public class CommonDeviceBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
