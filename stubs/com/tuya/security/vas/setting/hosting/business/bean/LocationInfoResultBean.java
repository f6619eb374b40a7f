// Stand-in for the value-added-service module's hosting bean LocationInfoResultBean (outside code): the cloud's answer holding the site information.
package com.tuya.security.vas.setting.hosting.business.bean;

public class LocationInfoResultBean {
    private LocationInfoBean siteInfo;

    public LocationInfoBean getSiteInfo() { return siteInfo; }
    public void setSiteInfo(LocationInfoBean siteInfo) { this.siteInfo = siteInfo; }
}
