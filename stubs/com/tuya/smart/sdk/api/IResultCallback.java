// Stand-in for the vendor SDK's callback of an operation with no result.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);
    void onSuccess();
}
