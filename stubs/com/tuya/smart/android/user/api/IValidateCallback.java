// Stand-in for the vendor SDK's verification code callback.
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();
    void onError(String code, String error);
}
