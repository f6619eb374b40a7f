// Stand-in for the vendor cloud's third-party integration entry (an energy-insight or voice
// integration the user can open): the page it opens.
package com.tuya.smart.personal_third_service.bean;

public class ThirdIntegrationBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
