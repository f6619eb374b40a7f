package com.tuya.smart.activator.core.api.callback;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** One answer of polling the devices bound with a pairing token. */
public interface ILoopResultCallBack {
    void onSuccess(List<DeviceBean> successDeviceList, List<TyDeviceActiveLimitBean> limitDeviceList);

    void onFailure(String errorCode, String errorMsg);
}
