// Stand-in for the vendor's social log-in API: how a social log-in or bind ended.
package com.tuya.smart.sociallogin_api.callback;

public interface ITuyaSocialLoginListener {
    void onSuccess();

    void onError(String code, String error);

    void onCancel();
}
