// Stand-in for the value-added-service module's hosting bean LocationInfoBean (outside code): the protected location's site information.
package com.tuya.security.vas.setting.hosting.business.bean;

public class LocationInfoBean {
    /** The remark for the monitoring centre. */
    private String additional;

    public String getAdditional() { return additional; }
    public void setAdditional(String additional) { this.additional = additional; }
}
