/*
 * Holds apiName and apiVersion strings with separate getData, postData and options maps, all
 * String-keyed and loosely typed.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class Request {

    @NonNull
    public String apiName;
    @NonNull
    public String apiVersion;
    @NonNull
    public Map<String,Object> getData;
    @NonNull
    public Map<String,Object> postData;

    @NonNull
    public Map<String, Object> options;
}
