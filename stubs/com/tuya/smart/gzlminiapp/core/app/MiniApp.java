// Stand-in for the mini-app core library's running mini-app (outside code): called members only.
// A JS API call is handed to the plugin that the app registered under the service name
// (unnamed.MiniAppManager); each mini-app keeps its own plugin instances.
package com.tuya.smart.gzlminiapp.core.app;

import android.content.Context;

import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiniAppManager;
import unnamed.UniContext;

public class MiniApp {
    public static Context appContext;

    private final String appId;
    private final Map<String, Object> plugins = new HashMap<>();

    public MiniApp(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void callApiAsync(String appId, String serviceName, String methodName, String data, String pageId, IApiResultCallback<String> callback) {
        Object plugin = plugins.get(serviceName);
        if (plugin == null) {
            plugin = MiniAppManager.getInstance().createPlugin(serviceName, new UniContext(appContext));
            if (plugin != null) {
                plugins.put(serviceName, plugin);
            }
        }
        MiniAppManager.getInstance().callApi(plugin, serviceName, methodName, data, callback);
    }
}
