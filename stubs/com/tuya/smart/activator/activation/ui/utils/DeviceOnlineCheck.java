// Stand-in for the activator UI's device online check: it waits, up to a timeout (ms), for a bound
// device to be connected over BLE (asked of the BLE manager every half second) and answers true once
// it is, false when the time is up; c() stops the waiting without an answer. Answers on the main looper.
package com.tuya.smart.activator.activation.ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineCheck {
    public interface OnlineCheckCallback {
        void a(boolean result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void b(long timeout, DeviceBean deviceBean, OnlineCheckCallback callback) {
        long end = System.currentTimeMillis() + timeout;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TuyaHomeSdk.getBleManager().isBleLocalOnline(deviceBean.getDevId())) {
                    callback.a(true);
                } else if (System.currentTimeMillis() >= end) {
                    callback.a(false);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        });
    }

    public void c() {
        handler.removeCallbacksAndMessages(null);
    }
}
