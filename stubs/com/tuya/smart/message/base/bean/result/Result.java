// Stand-in for the message module's request result: the request state and the value it brought.
package com.tuya.smart.message.base.bean.result;

import unnamed.StateLiveData;

public class Result<T> {
    public final StateLiveData<NetworkState> networkState;
    public final StateLiveData<T> t;

    public Result(StateLiveData<NetworkState> networkState, StateLiveData<T> t) {
        this.networkState = networkState;
        this.t = t;
    }
}
