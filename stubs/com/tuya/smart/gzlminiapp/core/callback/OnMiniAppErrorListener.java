// Stand-in for the mini-app core library's error listener (outside code): called members only.
package com.tuya.smart.gzlminiapp.core.callback;

public interface OnMiniAppErrorListener {
    void reportError(String miniAppId, String miniAppVersion, String bizCode, String errMsg, String traceId, String stackInfo);
}
