// Stand-in for the vendor SDK's common configuration: addresses of help pages, the privacy policy,
// the service terms and the FAQ.
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String router_help;
    private String network_failure;
    private String privacy;
    private String service_url;
    private String faq;

    public String getRouter_help() { return router_help; }
    public void setRouter_help(String router_help) { this.router_help = router_help; }
    public String getNetwork_failure() { return network_failure; }
    public void setNetwork_failure(String network_failure) { this.network_failure = network_failure; }
    public String getPrivacy() { return privacy; }
    public void setPrivacy(String privacy) { this.privacy = privacy; }
    public String getService_url() { return service_url; }
    public void setService_url(String service_url) { this.service_url = service_url; }
    public String getFaq() { return faq; }
    public void setFaq(String faq) { this.faq = faq; }
}
