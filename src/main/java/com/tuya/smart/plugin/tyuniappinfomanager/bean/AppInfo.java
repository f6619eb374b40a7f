/*
 * Holds a set of string values and one Long timestamp in public mutable fields with no logic;
 * @NonNull only guides lint and is not enforced at runtime, so fields may still be null.
 */
package com.tuya.smart.plugin.tyuniappinfomanager.bean;

import androidx.annotation.NonNull;

public class AppInfo {

    @NonNull
    public String appKey;
    @NonNull
    public String appVersion;
    @NonNull
    public String bundleId;
    @NonNull
    public String countryCode;
    @NonNull
    public String phoneCode;
    @NonNull
    public String region;
    @NonNull
    public String timezoneId;
    @NonNull
    public String ttid;
    @NonNull
    public Long timestamp;
    @NonNull
    public String panelCommonConfig;
    @NonNull
    public String iconfontNameMap;
}
