// Stand-in for the vendor SDK's callback of an operation with a result.
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
