/*
 * Callback that receives a key, its new value and the reporting LiveDataObserver.
 */
package com.tuya.smart.ipc.panel.api.basemvp.livedata;

import unnamed.LiveDataObserver;

public interface ObserverListener<T> {
    void onChanged(String key, T newValue, LiveDataObserver liveDataObserver);
}
