// Stand-in for the user SDK's upload signature bean: where and with which headers a file is put in
// the cloud storage, read from the cloud's JSON answer.
package com.tuya.sdk.user.bean;

import java.util.Map;

public class StorageSign {
    private String url;
    private Map<String, String> headers;
    private String endUri;
    private String cloudkey;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public String getEndUri() { return endUri; }
    public void setEndUri(String endUri) { this.endUri = endUri; }
    public String getCloudkey() { return cloudkey; }
    public void setCloudkey(String cloudkey) { this.cloudkey = cloudkey; }
}
