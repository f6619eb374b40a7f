// Stand-in for the vendor SDK's user domain bean: the region of the account's cloud.
package com.tuya.smart.android.user.bean;

public class Domain {
    private String regionCode = "EU";

    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
}
