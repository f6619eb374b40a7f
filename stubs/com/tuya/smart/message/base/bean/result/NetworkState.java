// Stand-in for the message module's request state: loading, success, or failed with the cloud's
// error code and message.
package com.tuya.smart.message.base.bean.result;

public class NetworkState {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public static final NetworkState LOADING = new NetworkState(STATUS_LOADING, null, null);
    public static final NetworkState SUCCESS = new NetworkState(STATUS_SUCCESS, null, null);

    public final int status;
    public final String code;
    public final String msg;

    public NetworkState(int status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public static NetworkState falied(String code, String msg) {
        return new NetworkState(STATUS_FAILED, code, msg);
    }
}
