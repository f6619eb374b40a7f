/*
 * Abstract service on the MallServiceApi base with one operation: start a Bluetooth connection for
 * a DeviceBean and report the outcome to an IbtConnectListener.
 */
package com.tuya.smart.activator.core.api.service;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class TyActivatorBtConfigService extends MallServiceApi {

    public abstract void connectBluetooth(DeviceBean deviceBean, IbtConnectListener listener);
}
