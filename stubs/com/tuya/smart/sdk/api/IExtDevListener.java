// Stand-in for the vendor SDK's device listener that hears data points with their report times and
// source. The SDK stand-in reports data points as JSON; they reach this listener as a DpsInfoBean.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DpsInfoBean;

public interface IExtDevListener extends IDevListener {
    void onDpUpdate(String devId, DpsInfoBean dpsInfo);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
        onDpUpdate(devId, new DpsInfoBean(dpStr));
    }
}
