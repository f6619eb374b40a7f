// Stand-in for the mini-app core library's running mini-app (outside code): called members only.
// A JS API call is handed to the plugin that the app registered under the service name
// (unnamed.MiniAppManager); each mini-app keeps its own plugin instances, one per page in front. The page renderer is a
// plain WebView per page (RenderView); the JS logic engine is not rebuilt, so page events
// (show, hide, pull-down, reach-bottom) are only recorded, and so are the pages' messages to it
// (renderMessages) and their attached and injected states; with no engine to wait for, the logic
// layer counts as ready. The logic layer's calls into Java (GZLJSBridgeJavaApiImpl) are served: API
// calls reach the plugins, timers run on the main looper; the answers meant for its JS callbacks are
// recorded (jsAnswers), as there is no engine to call them in.
package com.tuya.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.gzlminiapp.core.api.IRenderView;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;
import com.tuya.smart.gzlminiapp.core.config.MiniAppAppConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.MiniAppManager;
import unnamed.UniContext;

public class MiniApp {
    public static Context appContext;

    private final String appId;
    private final Map<String, Object> plugins = new HashMap<>();
    private String extraId;
    private MiniAppInfo info;
    private MiniAppAppConfig appConfig = new MiniAppAppConfig();
    private int launchType;
    private boolean launched;
    private boolean foreground;
    private boolean released;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final Map<Integer, RenderView> pages = new HashMap<>();
    private final Set<Integer> hiddenPages = new HashSet<>();
    private final Set<Integer> attachedPages = new HashSet<>();
    private final Set<Integer> injectedPages = new HashSet<>();
    public final java.util.List<String> renderMessages = new java.util.ArrayList<>();
    public final java.util.List<String> jsAnswers = new java.util.ArrayList<>();
    private final Map<String, Runnable> timers = new HashMap<>();
    private final android.os.Handler timerHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private com.alibaba.fastjson.JSONObject localization = new com.alibaba.fastjson.JSONObject();
    private String languageJs;

    public MiniApp(String appId) {
        this.appId = appId;
    }

    public MiniApp(String appId, String extraId, MiniAppInfo info) {
        this(appId);
        this.extraId = extraId;
        this.info = info;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtraId() {
        return extraId;
    }

    public MiniAppAppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(MiniAppAppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public MiniAppInfo getMiniAppInfo() {
        return info;
    }

    public String getMiniAppVersion() {
        return info == null ? null : info.getVersionCode();
    }

    public String getBundlePath() {
        return null;
    }

    public int getAppType() {
        return 0;
    }

    public int getLaunchType() {
        return launchType;
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    /** The launch type: 0 when the mini-app was opened on its own. */
    public int U() {
        return launchType;
    }

    /** Whether the mini-app was released already. */
    public boolean Z() {
        return released;
    }

    public boolean isLaunched() {
        return launched;
    }

    public void setLaunched(boolean launched) {
        this.launched = launched;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void attachActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** Whether a page of the mini-app is in front. */
    public void k0(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onActivityResume(Activity activity) {
        attachActivity(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void f0(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public IRenderView obtainRenderView(String miniAppId, String version, int pageId, String pagePath) {
        RenderView view = pages.get(pageId);
        if (view == null) {
            Activity activity = getCurrentActivity();
            view = new RenderView(activity != null ? activity : appContext, this, pageId, pagePath);
            pages.put(pageId, view);
        }
        return view;
    }

    public boolean hasPage(int pageId) {
        return pages.containsKey(pageId);
    }

    public void resumePage(int pageId) {
        hiddenPages.remove(pageId);
    }

    public boolean isPageHidden(int pageId) {
        return hiddenPages.contains(pageId);
    }

    public void onPageShow(int pageId) {
        hiddenPages.remove(pageId);
    }

    public void onPageHide(int pageId) {
        hiddenPages.add(pageId);
    }

    public void onPageUnload(int pageId) {
        pages.remove(pageId);
        hiddenPages.remove(pageId);
    }

    public void onPullDownRefresh(int pageId) {
    }

    public void onReachBottom(int pageId) {
    }

    /** An event from a plugin to a page's JS listeners; the JS engine is not rebuilt, so no listener runs. */
    public void sendEvent(int pageId, String eventName, String data) {
    }

    public void navigateToRoute(String path, String params, boolean fromMiniApp) {
    }

    /** Stops the mini-app's pages. */
    public void v() {
        for (RenderView view : pages.values()) {
            view.setOnPageLoadListener(null);
        }
        pages.clear();
    }

    public void release() {
        released = true;
        plugins.clear();
        currentActivity = new WeakReference<>(null);
    }

    public void callApiAsync(String appId, String serviceName, String methodName, String data, String pageId, IApiResultCallback<String> callback) {
        // A plugin instance serves one page of the activity in front (its UniContext).
        Activity activity = getCurrentActivity();
        int page = pageId == null || pageId.isEmpty() ? 0 : Integer.parseInt(pageId);
        String key = serviceName + "#" + page + "#" + System.identityHashCode(activity);
        Object plugin = plugins.get(key);
        if (plugin == null) {
            plugin = MiniAppManager.getInstance().createPlugin(serviceName, new UniContext(activity != null ? activity : appContext, page));
            if (plugin != null) {
                plugins.put(key, plugin);
            }
        }
        MiniAppManager.getInstance().callApi(plugin, serviceName, methodName, data, callback);
    }

    /** The mini-app's texts by key, handed to its pages; empty until set. */
    public com.alibaba.fastjson.JSONObject getLocalizationJson() {
        return localization;
    }

    public void setLocalizationJson(com.alibaba.fastjson.JSONObject localization) {
        this.localization = localization;
        languageJs = null;
    }

    public String getLanguageJs() {
        return languageJs;
    }

    public void setLanguageJs(String languageJs) {
        this.languageJs = languageJs;
    }

    /** 0: the release environment (the debug tool's pages are not served here). */
    public int getEnvType() {
        return 0;
    }

    public boolean isServiceReady() {
        return true;
    }

    public void invokeWebView(int pageId, String data) {
        renderMessages.add(pageId + ":" + data);
    }

    public void handleRenderCallback(int callbackId, String data) {
        renderMessages.add("callback " + callbackId + ":" + data);
    }

    public void onPageAttached(int pageId) {
        attachedPages.add(pageId);
    }

    public boolean isPageAttached(int pageId) {
        return attachedPages.contains(pageId);
    }

    public void onPageJsInjected(int pageId) {
        injectedPages.add(pageId);
    }

    public String getAppVersion() {
        return getMiniAppVersion();
    }

    /** The logic layer's JS engine: not rebuilt, so none. */
    public Object getJsEngine() {
        return null;
    }

    /** The answer to a JS callback of the logic layer ("success" or "fail", then the data). */
    public void callbackJs(Object callback, String status, String data) {
        jsAnswers.add(status + ":" + data);
    }

    /** A JS API call answered before it returns: the plugin's data, or the failure. */
    public String callApiSync(String appId, String serviceName, String methodName, String data) {
        final String[] answer = new String[1];
        callApiAsync(appId, serviceName, methodName, data, "0", new IApiResultCallback<String>() {
            @Override
            public void onFailure(String result, String message) {
                answer[0] = result;
            }

            @Override
            public void onSuccess(String result, String message) {
                answer[0] = result;
            }
        });
        return answer[0];
    }

    public void invoke(int webViewId, Object pageId, Object callback) {
        renderMessages.add("invoke " + webViewId + ":" + pageId);
    }

    public void handleServiceCallback(int callbackId, int webViewId, Object value) {
        renderMessages.add("service callback " + callbackId + " " + webViewId + ":" + value);
    }

    /** Hands the timer's id to the callback after delay ms, again every delay ms while it loops. */
    public void addTimer(final String timerId, final int delay, final boolean loop, final IResultCallback<String> callback) {
        removeTimer(timerId);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (timers.get(timerId) != this) {
                    return;
                }
                if (loop) {
                    timerHandler.postDelayed(this, delay);
                } else {
                    timers.remove(timerId);
                }
                callback.onResult(timerId);
            }
        };
        timers.put(timerId, tick);
        timerHandler.postDelayed(tick, delay);
    }

    public void removeTimer(String timerId) {
        Runnable tick = timers.remove(timerId);
        if (tick != null) {
            timerHandler.removeCallbacks(tick);
        }
    }
}
