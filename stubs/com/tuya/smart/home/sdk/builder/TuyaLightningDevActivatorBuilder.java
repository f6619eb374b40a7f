// Stand-in for the vendor SDK's parameters of a lightning activation (the devices a lightning search
// found, the timeout, the pairing token and the listener).
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;

import java.util.List;

public class TuyaLightningDevActivatorBuilder {
    private List<LightningSearchBean> searchBeans;
    private long timeOut;
    private String token;
    private ITuyaDevActivatorListener listener;

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> beans) { this.searchBeans = beans; return this; }
    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public TuyaLightningDevActivatorBuilder setToken(String token) { this.token = token; return this; }
    public TuyaLightningDevActivatorBuilder setListener(ITuyaDevActivatorListener listener) { this.listener = listener; return this; }

    public List<LightningSearchBean> getLightningSearchBeanList() { return searchBeans; }
    public long getTimeOut() { return timeOut; }
    public String getToken() { return token; }
    public ITuyaDevActivatorListener getListener() { return listener; }
}
