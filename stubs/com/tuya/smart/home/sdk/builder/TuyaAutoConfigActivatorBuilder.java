// Stand-in for the vendor SDK's parameters of a gateway-router activation (the router gateways that
// pair the devices near them, the pairing token, the timeout and the listener).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

import java.util.List;

public class TuyaAutoConfigActivatorBuilder {
    public Context context;
    public List<String> devIds;
    public String token;
    public long timeOut;
    public ITuyaSmartActivatorListener listener;

    public TuyaAutoConfigActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public TuyaAutoConfigActivatorBuilder setDevIds(List<String> devIds) { this.devIds = devIds; return this; }
    public TuyaAutoConfigActivatorBuilder setToken(String token) { this.token = token; return this; }
    public TuyaAutoConfigActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public TuyaAutoConfigActivatorBuilder setListener(ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
}
