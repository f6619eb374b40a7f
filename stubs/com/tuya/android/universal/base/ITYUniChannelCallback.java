// Stand-in for the mini-app universal plugin library (outside code): called members only.
package com.tuya.android.universal.base;

public interface ITYUniChannelCallback<T> {
    void onResult(T result);
}
