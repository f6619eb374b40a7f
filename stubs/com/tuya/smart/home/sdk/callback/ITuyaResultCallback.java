// Stand-in for the vendor SDK's callback of a home operation with a result.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
