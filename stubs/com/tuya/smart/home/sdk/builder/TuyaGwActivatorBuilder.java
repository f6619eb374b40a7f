// Stand-in for the vendor SDK's parameters of a wired gateway's activation (the gateway found on the
// LAN, the pairing token, the timeout in seconds and the listener).
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaGwActivatorBuilder {
    public Context context;
    public String token;
    public HgwBean hgwBean;
    public long timeOut;
    public ITuyaSmartActivatorListener listener;

    public TuyaGwActivatorBuilder setContext(Context context) { this.context = context; return this; }
    public TuyaGwActivatorBuilder setToken(String token) { this.token = token; return this; }
    public TuyaGwActivatorBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
    public TuyaGwActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public TuyaGwActivatorBuilder setListener(ITuyaSmartActivatorListener listener) { this.listener = listener; return this; }
}
