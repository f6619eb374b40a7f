/*
 * Pairs a device over Bluetooth in a fixed chain. It checks the bean and its Bluetooth capability,
 * reads the device's bond state by id, then creates a bond with the reported MAC address. Each
 * failing step reports through the listener's error method and ends the chain. Failures found
 * locally carry the fixed btCode with a message, while failures from the bond-state query or the
 * bonding pass on the SDK's own code and message. Both BLE calls go through TuyaPluginFacade.
 */
package com.tuya.smart.activator.core.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.tuya.smart.activator.core.api.service.TyActivatorBtConfigService;
import com.tuya.smart.android.ble.api.BluetoothBondStateBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tymodule_annotation.TYService;

import unnamed.TuyaPluginFacade;

@TYService
public class TyActivatorBtConfigServiceImpl extends TyActivatorBtConfigService {

    public String tag = "TyActivatorBtConfigServiceImpl";
    /**
     * Error code used for every failure this class detects itself; SDK errors keep their own
     * codes.
     */
    public String btCode = "04010402";

    @Override
    public void connectBluetooth(DeviceBean deviceBean, final IbtConnectListener listener) {
        if (null == deviceBean) {
            listener.error(btCode, "doBTConnect deviceBean null");
            return;
        }
        // An exception from the capability check becomes an error callback instead of propagating
        // to the caller.
        try {
            if (!isBtCapabilitySupported(deviceBean)) {
                listener.error(btCode, "isBTCApabilitySupport false");
                return;
            }
        } catch (Exception e) {
            listener.error(btCode, "isBTCApabilitySupport exception" + e.toString());
            return;
        }

        // The id is required because the bond-state query below is keyed by it.
        if (TextUtils.isEmpty(deviceBean.devId)) {
            listener.error(btCode, "devicebean devid null");
            return;
        }
        //queryBluetoothState
        Log.d(tag, "有bt能力====");
        queryBluetoothState(deviceBean.devId, new ITuyaResultCallback<BluetoothBondStateBean>() {
            @Override
            public void onSuccess(BluetoothBondStateBean result) {
                // A null result and a result with an empty MAC get the same message, since bonding
                // needs the MAC.
                if (null == result) {
                    listener.error(btCode, "Bt info error bean null");
                    return;
                }
                if (TextUtils.isEmpty(result.mac)) {
                    listener.error(btCode, "Bt info error bean null");
                    return;
                }
                // An already paired device is reported as an error, not a success, and no new bond
                // is made.
                if (result.pair) {
                    listener.error(btCode, "Bt is already pair");
                    return;
                }
                Log.d(tag, "配对的Bt信息:" + JSON.toJSONString(result));
                // The bonding outcome goes straight to the listener: success() on success,
                // otherwise the SDK's code and message.
                createBond2(result.mac, new IResultCallback() {

                    @Override
                    public void onError(String code, String error) {
                        listener.error(code, error);

                    }
                    @Override
                    public void onSuccess() {

                        listener.success();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {

                listener.error(errorCode, error);
            }
        });
    }


    /**
     * Delegates bonding by address to the plugin facade's BLE operator.
     */
    public void createBond2(String address, IResultCallback callback) {
        TuyaPluginFacade.INSTANCE.getBleOperator().createBond(address, callback);
    }

    /**
     * Returns false for a null bean or missing business properties; otherwise returns what
     * TuyaBleUtil.parseBleDeviceCapability gives for the capability value with 6 as its second
     * argument.
     */
    public boolean isBtCapabilitySupported(DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.w(tag, "deviceBean is null");
            return false;
        }

        DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
        if (bizPropBean == null) {
            L.w(tag, "bizPropBean is null");
            return false;
        }
        new StringBuilder().append(deviceBean.getDevId()).append(" BluetoothCapability = ")
                .append(bizPropBean.getBluetoothCapability());
        return TuyaBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 6);

    }

    /**
     * Asks the plugin facade's BLE manager for the bond state of devId, delivered to callback.
     */
    public void queryBluetoothState(String devId, ITuyaResultCallback<BluetoothBondStateBean> callback) {
        TuyaPluginFacade.INSTANCE.getBleManager().getBluetoothState(devId, callback);
    }
}
