/*
 * Registers a BLE notification for one device and reports the outcome once through an
 * ActionCallback. startAction arms a 10-second timeout message and asks BleNotifyManager to
 * register. Any registration result cancels the timeout; success is reported 300 ms later through
 * the handler, while failure is reported at once. The callback is cleared after any report and by
 * stopAction, so at most one outcome reaches it.
 */
package com.tuya.sdk.bluetooth;

import android.os.Message;

import com.tuya.smart.android.ble.connect.ConnectOptions;
import com.tuya.smart.android.ble.connect.api.INotifyDelegate;

/**
 * ble notify节点
 */
public class BleNotifyAction extends BaseNotifyAction {
    public static final String TAG = "tyble_BleNotifyAction";
    public ConnectOptions.TuyaUUID uuid;
    public INotifyDelegate notifyDelegate;
    public String devId;

    public ActionCallback<Boolean> callback;

    public BleNotifyAction(String devId, INotifyDelegate notifyDelegate, ConnectOptions.TuyaUUID uuid,
                           ActionCallback<Boolean> callback) {
        this.devId = devId;
        this.uuid = uuid;
        this.notifyDelegate = notifyDelegate;
        this.callback = callback;
    }

    @Override
    public void startAction() {
        int whatNotify = 101;
        // Message 101 is the timeout: if registration has not answered within 10000 ms,
        // handleMessage reports an error.
        mHandler.sendEmptyMessageDelayed(whatNotify, 10000L);
        LogUtil.d(TAG, "startAction: ");
        BleNotifyManager.getInstance().registerNotify(notifyDelegate, devId,
                uuid.service, uuid.character,new NotifyCallback(){

                    @Override
                    public void onBleNotifyCallback(int code) {
                        LogUtil.d(TAG, "onBleNotifyCallback: code = " + code + ", actionResponse= " + callback);
                        // Clears every pending message on this handler, which cancels the timeout.
                        mHandler.removeCallbacksAndMessages(null);
                        if (code == 0) {
                            // Success is delivered as message 102 after a 300 ms delay rather than
                            // directly.
                            mHandler.sendEmptyMessageDelayed(102, 300L);
                        } else {
                            if (callback != null) {
                                callback.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                                callback = null;
                            }
                        }
                    }
                });
    }

    @Override
    public void stopAction() {
        callback = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // If the timeout fired first, callback is already null when a late success arrives as 102,
        // so nothing more is reported.
        switch (msg.what) {
            case 101:
                //回调
                if (callback != null) {
                    callback.onError(205104, "MSG_NOTIFY_ERROR_NOTIFY");
                    callback = null;
                }
                break;

            case 102:
                //回调
                if (callback != null) {
                    callback.onSuccess(true);
                    callback = null;
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
