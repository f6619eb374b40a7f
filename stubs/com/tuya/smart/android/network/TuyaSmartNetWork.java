// Stand-in for the vendor SDK's network settings. The cloud is the in-memory stand-in
// (standin.cloud); the host URL is a setting (system property "cloud.url") pointing at this machine.
package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class TuyaSmartNetWork {
    public static String mAppId = "";
    public static boolean mNTY;
    private static OkHttpClient client;

    public static String getServiceHostUrl() {
        return System.getProperty("cloud.url", "http://localhost/api.json");
    }

    public static String getHighwayServiceUrl() {
        return getServiceHostUrl();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static String getRegion() {
        com.tuya.smart.android.user.bean.User user = standin.cloud.Cloud.session();
        return user == null ? "EU" : user.getDomain().getRegionCode();
    }

    public static String getTtid() {
        return "";
    }

    public static Context getAppContext() {
        return TuyaBaseSdk.getApplication();
    }

    public static Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }
}
