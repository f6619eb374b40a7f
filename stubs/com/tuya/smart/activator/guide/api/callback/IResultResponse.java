// Stand-in for the pairing guide module's result callback: one answer or an error code and message.
package com.tuya.smart.activator.guide.api.callback;

public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
