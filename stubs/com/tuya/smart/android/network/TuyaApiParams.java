// Stand-in for the vendor SDK's cloud request: API name and version, post data, session and host.
// Business hands it to the cloud stand-in (standin.cloud.CloudApi).
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuyaApiParams {
    private final String apiName;
    private final String apiVersion;
    private JSONObject postData = new JSONObject(new LinkedHashMap<>());
    private final Map<String, Object> urlParams = new HashMap<>();
    private boolean sessionRequire = true;
    private boolean throwCache;
    private boolean n4h5Request;
    private String apiChannel;
    private String serverHostUrl;
    private String httpMethod = "POST";
    private Long gid;

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        urlParams.put("a", apiName);
        urlParams.put("v", apiVersion);
    }

    public String getApiName() { return apiName; }
    public String getApiVersion() { return apiVersion; }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public JSONObject getPostData() { return postData; }
    public void setPostData(JSONObject postData) { this.postData = postData; }
    public boolean isSessionRequire() { return sessionRequire; }
    public void setSessionRequire(boolean sessionRequire) { this.sessionRequire = sessionRequire; }
    public void setThrowCache(boolean throwCache) { this.throwCache = throwCache; }
    public void setIsN4H5Request(boolean n4h5Request) { this.n4h5Request = n4h5Request; }
    public void setApiChannel(String apiChannel) { this.apiChannel = apiChannel; }
    public String getServerHostUrl() { return serverHostUrl == null ? TuyaSmartNetWork.getServiceHostUrl() : serverHostUrl; }
    public void setServerHostUrl(String serverHostUrl) { this.serverHostUrl = serverHostUrl; }
    public String getHttpMethod() { return httpMethod; }
    public Long getGid() { return gid; }

    public void setGid(long gid) {
        setGid(Long.valueOf(gid));
    }

    public void setGid(Long gid) {
        this.gid = gid;
        if (gid != null) {
            urlParams.put("gid", String.valueOf(gid));
        }
    }

    public Map<String, Object> getUrlParams() { return urlParams; }

    /** The post data as the request body's JSON. */
    public JSONObject getBusinessParams() {
        return postData;
    }

    /** The request's fields as strings: the URL parameters and the post data as JSON. */
    public Map<String, String> getRequestBody() {
        Map<String, String> body = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            body.put(e.getKey(), String.valueOf(e.getValue()));
        }
        body.put("postData", JSON.toJSONString(postData));
        return body;
    }

    /** Called as the request's URL is built from the host; a subclass may point it at another host. */
    public void initUrlParams(String requestUrl) {
    }

    public String getRequestUrl() {
        initUrlParams(getServerHostUrl());
        StringBuilder url = new StringBuilder(getServerHostUrl());
        char sep = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            url.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        return url.toString();
    }
}
