// Stand-in for the vendor SDK's family service's extra information about a home (whether it is the default one).
package com.tuya.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    private String defaultHome;

    public String getDefaultHome() { return defaultHome; }
    public void setDefaultHome(String defaultHome) { this.defaultHome = defaultHome; }
}
