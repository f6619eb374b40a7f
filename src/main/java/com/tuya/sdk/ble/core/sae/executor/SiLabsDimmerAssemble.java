/*
 * Turns a dp 1 on/off request into a brightness command instead of a plain switch command. Off
 * sends brightness 0. On sends the cached dp 114 brightness, raised to at least 10. Every other dp
 * is handled by the SiLabs switch parent.
 */
package com.tuya.sdk.ble.core.sae.executor;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsBrightnessSetAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class SiLabsDimmerAssemble extends SiLabsSwitchAssemble {
    private static final String TAG = "tyble_" + SiLabsSwitchAssemble.class.getSimpleName();

    public SiLabsDimmerAssemble(String devId, IDpUpdate dpUpdate) {
        super(devId, dpUpdate);
    }

    @Override
    protected WiserAction onDp1Set(final Object dpValue) {
        // Stays 0 when the request is off, so off becomes brightness 0.
        int dp1024 = 0;
        boolean aBoolean = false;
        try {
            // A null or non-boolean value leaves aBoolean false and is treated as off.
            aBoolean = (boolean) dpValue;
        } catch (Exception ignore) {
        }
        if (aBoolean) {
            DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            if (null != deviceBean) {
                Map<String, Object> dps = deviceBean.getDps();
                try {
                    // The last known brightness comes from cached dp 114. A missing key turns into
                    // the string "null", the parse fails and dp1024 stays 0.
                    dp1024 = Integer.parseInt(String.valueOf(dps.get("114")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: a cached 5 or a failed parse (0) is sent as 10, so turning on never sends a
            // zero brightness.
            if (dp1024 < 10) {
                dp1024 = 10;
            }
        }
        return new WiserSiLabsBrightnessSetAction(dp1024, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserSiLabsSetBrightnessAction onError: " + e.getMessage());
                // On error, dp 1 is reported from the cached device state rather than the requested one.
                DeviceBean cachedBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
                if (null != cachedBean && null != cachedBean.getDps()) {
                    dpUpdate.updateDps("1", cachedBean.getDps().get("1"));
                }
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserSiLabsSetBrightnessAction onCommandSuccess()");
                // Reports the requested on/off value for dp 1, not the brightness that was sent.
                dpUpdate.updateDps("1", dpValue);
            }
        });
    }
}
