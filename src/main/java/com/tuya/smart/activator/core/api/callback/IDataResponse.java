package com.tuya.smart.activator.core.api.callback;

/** Hands on each result of a search. */
public interface IDataResponse<T> {
    void onResponse(T result);
}
