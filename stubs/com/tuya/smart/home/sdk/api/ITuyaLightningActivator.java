// Stand-in for the vendor SDK's lightning activator: searches for listed devices, cancels them, and
// activates the devices found.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;

import java.util.List;

public interface ITuyaLightningActivator {
    void startSearch(List<String> devList, long serverTimeout, long clientTimeout, ITuyaLightningSearchListener listener);

    void stopSearch();

    void cancel(List<LightningSearchBean> list);

    void startActive(TuyaLightningDevActivatorBuilder builder);

    void stopActive();
}
