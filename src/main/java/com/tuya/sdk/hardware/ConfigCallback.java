/*
 * Callback for a network configuration attempt, reporting either success or an error code with a
 * message.
 */
package com.tuya.sdk.hardware;

/**
* 配网回调
*/
public interface ConfigCallback {

    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
