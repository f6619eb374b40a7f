// Stand-in for the vendor IoT SIM module's card of a device, as the cloud returns it.
package com.tuya.smart.sim.api.bean;

public class IotCardInfoBean {
    private String iccid;

    public String getIccid() { return iccid; }
    public void setIccid(String iccid) { this.iccid = iccid; }
}
