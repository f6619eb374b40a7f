/*
 * Java side of the J2V8 bridge for one MiniApp. JS calls into it to reach native services
 * synchronously or asynchronously, to register lifecycle and global event handlers, and to run
 * setTimeout/setInterval-style timers whose firing is driven by miniApp.addTimer. Each V8Object
 * kept past a call is stored as a twin and owned by this object, which closes it when it is
 * replaced, cleared or when release() runs. Native code later calls callbackEvent and
 * callbackLifeCycle to push events back into the registered JS handlers.
 */
package com.tuya.smart.gzlminiapp.webview.v8;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IJSBridgeJavaApi;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiniAppConfig;
import unnamed.MiniAppCacheCleaner;
import unnamed.MiniAppManager;
import unnamed.MiniAppNavigator;

/**
 * Java对外方法
 */
@Keep
public class GZLJSBridgeJavaApiImpl implements IJSBridgeJavaApi<V8, V8Object> {
    private final String TAG = GZLJSBridgeJavaApiImpl.class.getSimpleName();

    private MiniApp miniApp;
    private final String KEY_TIMEOUT = "timeout";
    private final String KEY_INTERVAL = "interval";

    /**
     * Twin of the JS function registered through setAppLifeCycleCallback; it is null until
     * registered and again after release().
     */
    private V8Object lifeCallback = null;
    private V8Object eventCallback;
    /**
     * Counters for the last issued timeout and interval ids. The two sequences are independent, so
     * the same number can name one timeout and one interval, told apart by the key prefix.
     */
    private int iTimeoutIndex = 0;
    private int iIntervalIndex = 0;
    /**
     * Keys are prefix plus id, e.g. "timeout7" or "interval7", and each value is a twin that this
     * class must close.
     */
    private final Map<String, V8Object> mapTimeoutCallbacks = new HashMap<>();
    private final Map<String, V8Object> mapIntervalCallback = new HashMap<>();

    public GZLJSBridgeJavaApiImpl(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    @WorkerThread
    @Override
    public void callNativeAsync(String serviceName, String methodName, String data, V8Object callback) {
        // The twin keeps the JS callback usable after this method returns, because J2V8 releases
        // the argument handle once the call into Java ends; both branches answer through this
        // twin.
        final V8Object twin = callback.twin();
        if ("Navigator".equals(serviceName)) {
            L.i("==demo==", "==callNativeAsync");
            // For the Navigator service the navigation is started and success with an empty result
            // is reported right away, not after a result from the navigation itself.
            MiniAppNavigator.navigate(miniApp.getAppId(), miniApp.getExtraId(), serviceName, methodName, data);
            miniApp.callbackJs(twin, "success", "");
        } else {
            // Every other service goes through miniApp.callApiAsync, whose failure and success map
            // to the "fail" and "success" results of the JS callback.
            miniApp.callApiAsync(miniApp.getAppId(), serviceName, methodName, data, "0", new IApiResultCallback<String>() {
                @Override
                public void onFailure(String result, String message) {
                    miniApp.callbackJs(twin, "fail", result);
                }

                @Override
                public void onSuccess(String result, String message) {
                    miniApp.callbackJs(twin, "success", result);
                }
            });
        }
    }

    @WorkerThread
    @Override
    public V8Object callNativeSync(String serviceName, String methodName, String data) {
        String result = miniApp.callApiSync(miniApp.getAppId(), serviceName, methodName, data);
        // The string result is returned to JS as the single element of a new V8Array on the
        // mini-app's engine.
        return new V8Array((V8)miniApp.getJsEngine()).push(result);
    }

    @Override
    public void callbackEvent(V8 v8, String event, String eventId, String data) {
        // Events are dropped silently while no handler is registered, after release, or when the
        // registered object is not a function.
        if (eventCallback == null || eventCallback.isReleased()) {
            return;
        }
        if (eventCallback instanceof V8Function) {
            V8Function eventCallbackFunction = (V8Function) eventCallback;
            V8Array args = new V8Array(v8)
                    .push(event)
                    .push(eventId)
                    .push(data);
            // The argument array is closed in finally, so its native handle is freed even if the
            // JS handler throws; that exception still reaches the caller here.
            try {
                eventCallbackFunction.call(null, args);
            } finally {
                args.close();
            }
        }
    }

    @WorkerThread
    @Override
    public void callbackLifeCycle(V8 v8, String bizType, String eventCallbackId, Map<String, ?> value) {

        if (lifeCallback == null || lifeCallback.isReleased()) {
            return;
        }
        if (lifeCallback instanceof V8Function) {
            V8Function lifeCallbackFunction = (V8Function) lifeCallback;
            V8Array args = new V8Array(v8)
                    .push(bizType)
                    .push(eventCallbackId);
            // The value map is sent as a JSON string third argument only when it is non-null, so
            // the JS handler receives either two or three arguments.
            if (value != null) {
                args.push(JSON.toJSONString(value));
            }
            // Unlike callbackEvent, an exception thrown by the JS handler is caught and printed
            // here instead of reaching the caller.
            try{
                lifeCallbackFunction.call(null, args);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                args.close();
            }
        }
    }

    @WorkerThread
    @Override
    public void invoke(int webViewId, Object pageId, V8Object callback) {
        miniApp.invoke(webViewId, pageId, callback);
    }

    @WorkerThread
    public void handlerCallback(int callbackId, int webViewId, Object value) {
        miniApp.handleServiceCallback(callbackId,webViewId, value);
    }

    /**
     * 自动释放 - 供JS调用
     *
     * @param callback
     */
    @WorkerThread
    @Override
    public void setAppLifeCycleCallback(V8Object callback) {
        // Registering again first closes the earlier twin so its handle is not left open; only the
        // newest handler is kept.
        if (lifeCallback != null && !lifeCallback.isReleased()) {
            lifeCallback.close();
        }
        lifeCallback = callback.twin();
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object callback) {
        // Same replacement rule as setAppLifeCycleCallback, applied to the global event handler.
        if (eventCallback != null && !eventCallback.isReleased()) {
            eventCallback.close();
        }
        eventCallback = callback.twin();
    }

    /**
     * 延时持续调用（类似于window.setInterval）
     *
     * @param callback   延时回调函数
     * @param timeDefer 延时时间
     * @return 定时器Id
     */
    @WorkerThread
    @Override
    public int setInterval(V8Object callback, int timeDefer) {
        // Ids run from 1 to Integer.MAX_VALUE - 1. When the counter is at MAX_VALUE - 1, the check
        // resets it to 0 and the increment yields 1 again.
        if (iIntervalIndex + 1 == Integer.MAX_VALUE) {
            iIntervalIndex = 0;
        }
        iIntervalIndex++;
        final String callbackId = KEY_INTERVAL + iIntervalIndex;
        V8Object intervalCallback;
        // After such a wrap an old interval could still hold the same key, so its twin is closed
        // before being overwritten.
        if ((intervalCallback = mapIntervalCallback.get(callbackId)) != null && !intervalCallback.isReleased()) {
            intervalCallback.close();
        }
        intervalCallback = callback.twin();
        mapIntervalCallback.put(callbackId, intervalCallback);
        // The timer repeats. Each firing looks the callback up again by id, so once clearInterval
        // or release has removed it, a late firing only logs an error.
        miniApp.addTimer(callbackId, timeDefer, true, new IResultCallback<String>(){
            @Override
            public void onResult(String timerId) {
                V8Object intervalCallback = mapIntervalCallback.get(timerId);
                if (intervalCallback instanceof V8Function) {
                    V8Array args = new V8Array((V8)miniApp.getJsEngine());
                    try {
                        ((V8Function) intervalCallback).call(null, args);
                    } finally {
                        args.close();
                    }
                } else {
                    L.e(TAG, "setInterval callback object is null or not a function." + intervalCallback);
                }
            }
        });
        return iIntervalIndex;
    }

    /**
     * 延时调用（类似于window.setTimeout）
     *
     * @param callback   延时回调函数
     * @param timeDefer 延时时间
     * @return 定时器Id
     */
    @WorkerThread
    @Override
    public int setTimeout(V8Object callback, int timeDefer) {
        // Same wrapping scheme as setInterval, using its own counter.
        if (iTimeoutIndex + 1 == Integer.MAX_VALUE) {
            iTimeoutIndex = 0;
        }
        iTimeoutIndex++;
        final String timeoutCallbackId = KEY_TIMEOUT + iTimeoutIndex;
        V8Object callbackObj;
        if ((callbackObj = mapTimeoutCallbacks.get(timeoutCallbackId)) != null && !callbackObj.isReleased()) {
            callbackObj.close();
        }
        callbackObj = callback.twin();
        mapTimeoutCallbacks.put(timeoutCallbackId, callbackObj);
        // One-shot timer: on firing, the entry is removed from the map before the call, and its
        // twin is closed in finally, whether or not it is a function and whether or not the call
        // throws.
        miniApp.addTimer(timeoutCallbackId, timeDefer, false, new IResultCallback<String>(){
            @Override
            public void onResult(String timerId) {
                V8Object callbackObj = mapTimeoutCallbacks.remove(timerId);
                if (callbackObj == null || callbackObj.isReleased()) {
                    L.e(TAG, "setTimeout callback object is not a function or have released.");
                } else {
                    try {
                        if (callbackObj instanceof V8Function) {
                            V8Array args = new V8Array((V8)miniApp.getJsEngine());
                            try {
                                ((V8Function)callbackObj).call(null, args);
                            } finally {
                                args.close();
                            }
                        }
                    } finally {
                        callbackObj.close();
                    }
                }
                mapTimeoutCallbacks.remove(timerId);

            }
        });
        return iTimeoutIndex;
    }

    /**
     * 取消延时持续调用（类似于window.clearInterval）
     *
     * @param intervalId 取消时间的Id
     */
    @WorkerThread
    public void clearInterval(int intervalId) {
        // The timer is removed from miniApp first, then the stored twin is closed and dropped; for
        // an unknown id the map has no entry and nothing is closed.
        String intervalCallbackId = KEY_INTERVAL + intervalId;
        miniApp.removeTimer(intervalCallbackId);
        V8Object timeoutCallback = mapIntervalCallback.get(intervalCallbackId);
        if (timeoutCallback != null && !timeoutCallback.isReleased()) {
            timeoutCallback.close();
        }
        mapIntervalCallback.remove(intervalCallbackId);
    }

    /**
     * 取消延时调用（类似于window.clearTimeout）
     *
     * @param timeoutId 取消时间的Id
     */
    @WorkerThread
    public void clearTimeout(int timeoutId) {
        // Same steps as clearInterval with the timeout key; once a timeout has fired, its entry is
        // already gone.
        String timeoutCallbackId = KEY_TIMEOUT + timeoutId;
        miniApp.removeTimer(timeoutCallbackId);
        V8Object timeoutCallback = mapTimeoutCallbacks.get(timeoutCallbackId);
        if (timeoutCallback != null && !timeoutCallback.isReleased()) {
            timeoutCallback.close();
        }
        mapTimeoutCallbacks.remove(timeoutCallbackId);
    }

    @WorkerThread
    @Override
    public void release() {
        // Both handler twins are closed and nulled, so later callbackEvent and callbackLifeCycle
        // calls return early.
        if (lifeCallback != null && !lifeCallback.isReleased()) {
            lifeCallback.close();
            lifeCallback = null;
        }
        if (eventCallback != null && !eventCallback.isReleased()) {
            eventCallback.close();
            eventCallback = null;
        }
        // 清空interval
        V8Object interval;
        // Each stored timer twin is closed and then both maps are emptied. Timers registered with
        // miniApp are not removed here, so one that fires later finds no entry and only logs.
        for (Map.Entry<String, V8Object> sobjEntry : mapIntervalCallback.entrySet()) {
            if ((interval = sobjEntry.getValue()) != null && !interval.isReleased()) {
                interval.close();
            }
        }
        mapIntervalCallback.clear();
        // 清空timeout
        V8Object value;
        for (Map.Entry<String, V8Object> entry : mapTimeoutCallbacks.entrySet()) {
            if ((value = entry.getValue()) != null && !value.isReleased()) {
                value.close();
            }
        }
        mapTimeoutCallbacks.clear();
    }

    public void reportError(String errCode, String errMsg, String traceId) {
        // Reports only when a global config with an error listener exists; the listener receives
        // the app id, app version and framework version ahead of the error code, message and trace
        // id.
        MiniAppConfig miniAppConfig = MiniAppManager.getInstance().getConfig();
        if (miniAppConfig != null && miniAppConfig.getErrorListener() != null) {
            miniAppConfig.getErrorListener().reportError(miniApp.getAppId(), miniApp.getAppVersion()
                    , MiniAppCacheCleaner.getFrameworkVersion(), errCode, errMsg, traceId);
        }
    }
}
