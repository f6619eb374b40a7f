/*
 * Request description: API name, its version ("1.0" unless set), and the post-data map.
 */
package com.tuya.smart.plugin.tyuniapirequestmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class AtopBean {
    @NonNull
    public String api;
    @NonNull
    public String version = "1.0";
    @NonNull
    public Map<String, Object> postData;
}
