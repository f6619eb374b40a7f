// Stand-in for the vendor SDK's virtual-device answer: the id of the device that was added.
package com.tuyasmart.stencil.bean;

public class DevVirtualAdd {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
