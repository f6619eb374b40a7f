// Stand-in for the vendor family module's member bean: a member (or one to be invited) of a home.
package com.tuya.smart.family.base.api.bean;

public class MemberBean {
    private long homeId;
    private String account;
    private String countryCode;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
