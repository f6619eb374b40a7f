package com.tuya.smart.activator.core.api.listener;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Steps and outcome of one activation run. */
public interface ITyDeviceActiveListener {
    /** The device was found on the network. */
    void onFind(String devId);

    /** The device was bound to the home. */
    void onBind(String devId);

    void onActiveSuccess(DeviceBean deviceBean);

    void onActiveError(TyDeviceActiveErrorBean errorBean);

    /** The device may not be activated (limit). */
    void onActiveLimited(TyDeviceActiveLimitBean limitBean);
}
