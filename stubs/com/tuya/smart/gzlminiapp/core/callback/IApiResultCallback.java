// Stand-in for the mini-app core library's JS API result callback (outside code): called members only.
package com.tuya.smart.gzlminiapp.core.callback;

public interface IApiResultCallback<T> {
    void onFailure(String result, String message);

    void onSuccess(T result, String message);
}
