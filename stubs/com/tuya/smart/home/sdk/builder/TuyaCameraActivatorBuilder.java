// Stand-in for the vendor SDK's parameters of a camera's QR-code activation (the router's name and
// password, the pairing token, the timeout in seconds and the listener).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;

public class TuyaCameraActivatorBuilder {
    public Context context;
    public String ssid;
    public String password;
    public String token;
    public long timeOut;
    public ITuyaSmartCameraActivatorListener listener;

    public TuyaCameraActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public TuyaCameraActivatorBuilder setSsid(String ssid) { this.ssid = ssid; return this; }
    public TuyaCameraActivatorBuilder setPassword(String password) { this.password = password; return this; }
    public TuyaCameraActivatorBuilder setToken(String token) { this.token = token; return this; }
    public TuyaCameraActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public TuyaCameraActivatorBuilder setListener(ITuyaSmartCameraActivatorListener listener) { this.listener = listener; return this; }
}
