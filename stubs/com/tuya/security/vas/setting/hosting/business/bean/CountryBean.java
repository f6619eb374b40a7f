// Stand-in for the value-added-service module's hosting bean CountryBean (outside code): a country the monitoring service covers.
package com.tuya.security.vas.setting.hosting.business.bean;

public class CountryBean {
    private String isoAlpha2;
    private String fullName;
    private String shortName;
    private String shortNameSpell;

    public String getIsoAlpha2() { return isoAlpha2; }
    public void setIsoAlpha2(String isoAlpha2) { this.isoAlpha2 = isoAlpha2; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getShortNameSpell() { return shortNameSpell; }
    public void setShortNameSpell(String shortNameSpell) { this.shortNameSpell = shortNameSpell; }
}
