/*
 * Single-method callback that delivers one string result.
 */
package com.tuya.sdk.hardware;

public interface StringCallback {
    void onStringResult(String data);
}
