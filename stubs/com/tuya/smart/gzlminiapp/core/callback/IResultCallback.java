// Stand-in for the mini-app core library's one-result callback (outside code).
package com.tuya.smart.gzlminiapp.core.callback;

public interface IResultCallback<T> {
    void onResult(T result);
}
