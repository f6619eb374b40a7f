/*
 * Result callback for removing one device, with separate success and coded-failure notifications.
 */
package com.tuya.smart.commonbiz.api.callback;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ISingleDeviceRemoveResultCallback extends IResultCallback {
    void onRemoveSuccess();

    void onRemoveFailure(String errorCode, String errorMessage);
}
