// Stand-in for the dynamic router library's UriBuilder: a parsed route (original uri, scheme, path, key, params).
package com.tuya.smart.dynamicrouter;

import java.util.HashMap;
import java.util.Map;

public class UriBuilder {
    public final String uri;
    public final String scheme;
    public final String path;
    public String key;
    public final Map<String, Object> params = new HashMap<>();

    public UriBuilder(String uri, String scheme, String path) {
        this.uri = uri;
        this.scheme = scheme;
        this.path = path;
    }

    public UriBuilder key(String key) {
        this.key = key;
        return this;
    }

    public UriBuilder params(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }
}
