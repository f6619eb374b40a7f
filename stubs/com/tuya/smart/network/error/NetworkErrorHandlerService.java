// Stand-in for the vendor network-error module's service: shows the error of a failed cloud request
// as a toast, the server's message when there is one, else the app's network-error text.
package com.tuya.smart.network.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.smart.network.error.api.AbsNetworkErrorHandlerService;

import unnamed.R;

public class NetworkErrorHandlerService extends AbsNetworkErrorHandlerService {
    @Override
    public String s1(Context context, String errorCode) {
        return context.getString(R.string.network_error);
    }

    @Override
    public boolean t1(Context context, String errorCode) {
        return u1(context, errorCode, null);
    }

    @Override
    public boolean u1(Context context, String errorCode, String errorMessage) {
        if (context == null) {
            return false;
        }
        Toast.makeText(context, TextUtils.isEmpty(errorMessage) ? s1(context, errorCode) : errorMessage, Toast.LENGTH_SHORT).show();
        return true;
    }
}
