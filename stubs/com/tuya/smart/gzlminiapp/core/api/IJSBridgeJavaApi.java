// Stand-in for the mini-app core library's JS bridge contract (outside code): what the logic layer's
// JS engine (E) calls on the Java side, with its JS objects (O) as callbacks; called members only.
package com.tuya.smart.gzlminiapp.core.api;

import java.util.Map;

public interface IJSBridgeJavaApi<E, O> {
    void callNativeAsync(String serviceName, String methodName, String data, O callback);

    O callNativeSync(String serviceName, String methodName, String data);

    void callbackEvent(E engine, String event, String eventId, String data);

    void callbackLifeCycle(E engine, String bizType, String eventCallbackId, Map<String, ?> value);

    void invoke(int webViewId, Object pageId, O callback);

    void setAppLifeCycleCallback(O callback);

    void setGlobalGZLEventHandler(O callback);

    int setInterval(O callback, int timeDefer);

    int setTimeout(O callback, int timeDefer);

    void release();
}
