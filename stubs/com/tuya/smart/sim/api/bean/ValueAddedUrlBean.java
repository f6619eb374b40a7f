// Stand-in for the vendor's value-added service entry: a service key and the domain of its pages.
package com.tuya.smart.sim.api.bean;

public class ValueAddedUrlBean {
    private String key;
    private String appDomain;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getAppDomain() { return appDomain; }
    public void setAppDomain(String appDomain) { this.appDomain = appDomain; }
}
