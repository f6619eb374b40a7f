// Stand-in for the vendor network-error module's service API: tells the user about a failed cloud
// request. s1 gives the text for an error code; t1 and u1 show it (u1 with the server's message) and
// answer whether the error was handled.
package com.tuya.smart.network.error.api;

import android.content.Context;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class AbsNetworkErrorHandlerService extends MallServiceApi {
    public abstract String s1(Context context, String errorCode);

    public abstract boolean t1(Context context, String errorCode);

    public abstract boolean u1(Context context, String errorCode, String errorMessage);
}
