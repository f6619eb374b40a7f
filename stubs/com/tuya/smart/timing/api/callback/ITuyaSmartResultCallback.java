// Stand-in for the timing library's result callback.
package com.tuya.smart.timing.api.callback;

public interface ITuyaSmartResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String code, String msg);
}
