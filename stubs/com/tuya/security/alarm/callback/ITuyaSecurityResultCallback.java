// Stand-in for the security SDK's result callback (outside code): one answer per request.
package com.tuya.security.alarm.callback;

public interface ITuyaSecurityResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String detail);
}
