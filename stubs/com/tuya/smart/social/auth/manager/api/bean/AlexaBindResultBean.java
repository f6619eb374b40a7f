// Stand-in for the vendor's Alexa account-linking service (not rebuilt): whether the Alexa app links
// the account, and the fallback page.
package com.tuya.smart.social.auth.manager.api.bean;

public class AlexaBindResultBean {
    private boolean appAccountLink;
    private String defaultUrl;

    public boolean isAppAccountLink() { return appAccountLink; }
    public void setAppAccountLink(boolean appAccountLink) { this.appAccountLink = appAccountLink; }
    public String getDefaultUrl() { return defaultUrl; }
    public void setDefaultUrl(String defaultUrl) { this.defaultUrl = defaultUrl; }
}
