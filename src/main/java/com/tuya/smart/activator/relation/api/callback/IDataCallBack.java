package com.tuya.smart.activator.relation.api.callback;

/** The answer of a request of the pairing code: a result or an error. */
public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
