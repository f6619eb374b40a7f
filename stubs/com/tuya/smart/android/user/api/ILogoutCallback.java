// Stand-in for the vendor SDK's log-out callback.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String errorCode, String errorMsg);
}
