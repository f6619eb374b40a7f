/*
 * A BLE activator that, on start, schedules a dispatcher message for devId after
 * activatorBean.timeout and starts the base timeout timer, then sends activation info over the BLE
 * channel whenever a packet arrives. A successful send posts a further message for devId, and a
 * failed send goes to onChannelFailure. The success and failure overrides report statistics once
 * per run, guarded by startTime, end the trace, and then defer to the base class.
 */
package com.tuya.sdk.hardware;

import androidx.annotation.NonNull;

import com.tuya.smart.android.ble.api.OnBleSendChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Map;

public class BleCat1Activator extends BleActivatorBase {

    public static final String TAG = "Act_BleCat1";

    @Override
    public void startBleActivator(@NonNull MultiModeActivatorBean activatorBean, IMultiModeActivatorListener listener) {
        MessageDispatcher.getInstance().sendDelayed(devId, new MessageDispatcher.Message2(1004), activatorBean.timeout);
        startTimeoutTimer();
    }

    @Override
    public boolean isBleReady() {
        return bleReady.get();
    }

    @Override
    public void onBleDataReceived(Map<String, Object> packet) {
        sendActivateInfo();
    }

    /**
     * Sends the token and MAC from activatorBean, with empty ssid and pwd, to the device's uuid
     * using code 1001.
     */
    public void sendActivateInfo() {
        if (!activating.get()) {
            return;
        }
        L.i(TAG, "sendActivateInfoByBle");
        Map<String, Object> params = new HashMap<>();
        params.put("token", activatorBean.token);
        params.put("ssid", "");
        params.put("pwd", "");
        params.put("mac", activatorBean.mac);
        bleManager.getTuyaBleController().sendChannel(activatorBean.uuid, 1001, params, new OnBleSendChannelListener() {
            @Override
            public void onFailure(int code, String msg) {
                L.e(TAG, "sendChannel onFailure code:" + code + ", msg:" + msg);
                onChannelFailure(code, msg);
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendChannel onSuccess");
                MessageDispatcher.getInstance().send(devId, new MessageDispatcher.Message2(1006));
            }
        });
    }

    @Override
    public void onActivateFailed(int errorCode, String errorMsg, Object handle, boolean isStop) {
        // startTime is zeroed after reporting, so a second failure or success in the same run
        // reports no statistics but still ends the trace.
        if (startTime > 0 && null != activatorBean) {
            MultiModeActivatorStatHelper.getInstance().reportFailure(activatorBean.token, ErrorCodeMapper.getMessage(errorCode),
                    activatorBean.deviceType, activatorBean.productId, activatorBean.uuid);
            startTime = 0;
        }
        MultiModeActivatorStatHelper.getInstance().endTrace(false, ErrorCodeMapper.getMessage(errorCode));
        super.onActivateFailed(errorCode, errorMsg, handle, isStop);
    }

    @Override
    public void onActivateSuccess(DeviceBean deviceBean, boolean isStop) {
        if (startTime > 0 && null != activatorBean) {
            // The difference is cast to int before dividing, so e.g. 12,500 ms gives 12 seconds,
            // truncated.
            int spend = (int) (System.currentTimeMillis() - startTime) / 1000;
            // Capability is 0 when there is no device or product bean.
            int capability = deviceBean != null && deviceBean.getProductBean() != null ? deviceBean.getProductBean().getCapability() : 0;
            MultiModeActivatorStatHelper.getInstance().reportSuccess(activatorBean.token, spend,
                    activatorBean.deviceType, activatorBean.productId, activatorBean.uuid, capability);
            startTime = 0;
        }
        MultiModeActivatorStatHelper.getInstance().endTrace(true, "");
        super.onActivateSuccess(deviceBean, isStop);
    }
}
