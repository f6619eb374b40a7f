/*
 * Maps single dp set requests for a SiLabs device to command actions, on top of the TiAssemble
 * base. Each handler builds an action whose success callback reports the dp back through dpUpdate;
 * most error callbacks only log, so the reported state stays unchanged on failure. Two handlers
 * read the cached device dps from ModuleBusiness for a related value: the delay handler (dp 7)
 * reads the cached work mode (dp 111), and the work-mode handler reads the cached delay. Dp 111 is
 * the only dp that yields two actions, a set followed by a read-back that reports the result.
 */
package com.tuya.sdk.ble.core.sae.executor;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsBrightnessSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsIndicatorModeSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsMaxBrightnessAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsMinBrightnessAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsTimerDelaySetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsWorkModeGetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSiLabsWorkModeSetAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponseEx;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.sync.SaeParser;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SiLabsSwitchAssemble extends TiAssemble {
    private static final String TAG = "tyble_" + SiLabsSwitchAssemble.class.getSimpleName();

    public SiLabsSwitchAssemble(String devId, IDpUpdate dpUpdate) {
        super(1, devId, dpUpdate);
    }

    @Override
    protected WiserAction onDp1Set(Object dpValue) {
        // Passes dp 1 to TiAssemble unchanged. SiLabsDimmerAssemble overrides this.
        return super.onDp1Set(dpValue);
    }

    @Override
    protected WiserAction onDpId101Set(String dpId, final Object dpValue) {
        // String.valueOf turns a null value into the text "null", which is passed on as the mode.
        String indicatorMode = String.valueOf(dpValue);
        return new WiserSiLabsIndicatorModeSetAction(indicatorMode, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserIndicatorModeSetAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserIndicatorModeSetAction onCommandSuccess()");
                // Reports the original value object, not its string form.
                dpUpdate.updateDps("101", dpValue);
            }
        });
    }

    @Override
    protected WiserAction onDpi114Set(final Object dpValue) {
        // A non-integer string throws NumberFormatException and a null value throws
        // NullPointerException. Neither is caught here, so they leave the handler.
        int parseInt = Integer.parseInt(dpValue.toString());

        return new WiserSiLabsBrightnessSetAction(parseInt, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserSiLabsSetBrightnessAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserSiLabsSetBrightnessAction onCommandSuccess()");
                dpUpdate.updateDps("114", dpValue);
            }
        });
    }

    @Override
    protected WiserAction onDpi115Set(final Object dpValue) {
        // Same parsing rule as dp 114. Dp 115 is reported only after the device confirms.
        int parseInt = Integer.parseInt(dpValue.toString());
        return new WiserSiLabsMinBrightnessAction(parseInt, new WiserResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserSiLabsMinBrightnessAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserSiLabsMinBrightnessAction onCommandSuccess()");
                dpUpdate.updateDps("115", dpValue);
            }
        });
    }

    @Override
    protected WiserAction onDpi116Set(final Object dpValue) {
        // Same parsing rule as dp 114, applied to dp 116.
        int parseInt = Integer.parseInt(dpValue.toString());
        return new WiserSiLabsMaxBrightnessAction(parseInt, new WiserResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserSiLabsMaxBrightnessAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserSiLabsMaxBrightnessAction onCommandSuccess()");
                dpUpdate.updateDps("116", dpValue);
            }
        });
    }

    @Override
    protected WiserAction onDpId7Set(final Object dpValue) {
        // The delay command also needs the current work mode, taken from cached dp 111. "0" maps
        // to 0, "1" to 1 and "2" to 4. Any other value, or a missing device, keeps 0.
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        int mode = 0;
        if (null != deviceBean) {
            Map<String, Object> dps = deviceBean.getDps();
            String aBoolean = String.valueOf(dps.get("111"));
            if (TextUtils.equals("0", aBoolean)) {
                mode = 0;
            } else if (TextUtils.equals("1", aBoolean)) {
                mode = 1;
            } else if (TextUtils.equals("2", aBoolean)) {
                mode = 4;
            }
        }
        // Unboxing cast: the value must be an Integer, otherwise a ClassCastException is thrown.
        final int second = (int) dpValue;
        return new WiserSiLabsTimerDelaySetAction(second, mode, new WiserResponse() {
            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserTimerDelayAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserTimerDelayAction onCommandSuccess()");
                // Reports the int that was sent rather than the raw value object.
                dpUpdate.updateDps("7", second);
            }
        });
    }

    @Override
    protected List<WiserAction> onDpId111Set(Object dpValue) {
        // Uses the same enum-to-mode mapping as the dp 7 handler. "0" and unknown values leave
        // mode 0.
        final String enumValue = String.valueOf(dpValue);
        int mode = 0;
        if (TextUtils.equals("0", enumValue)) {
        } else if (TextUtils.equals("1", enumValue)) {
            mode = 1;
        } else if (TextUtils.equals("2", enumValue)) {
            mode = 4;
        }

        int delay = 0;
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
        if (null != deviceBean) {
            Map<String, Object> dps = deviceBean.getDps();
            try {
                // The delay comes from cached dp 7. A missing key parses "null", fails and leaves
                // delay 0.
                delay = Integer.parseInt(String.valueOf(dps.get("7")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A non-zero mode needs a delay. Example: enum "1" with no cached delay sends mode 1 and
        // delay 300, while enum "0" keeps delay 0.
        if (mode != 0 && delay == 0) {
            delay = 300;
        }

        // Its callbacks only log. The dp values are reported by the read-back action below.
        WiserSiLabsWorkModeSetAction wiserModeSetAction = new WiserSiLabsWorkModeSetAction(delay, mode, new WiserResponse() {

            @Override
            public void onError(Exception e) {
                L.e(TAG, "WiserModeSetAction onError: " + e.getMessage());
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "WiserModeSetAction onCommandSuccess()");
            }
        });

        // Copied into a final local so the anonymous callback can capture it.
        final int realDp = delay;
        WiserSiLabsWorkModeGetAction wiserModeGetAction = new WiserSiLabsWorkModeGetAction(500L, true, new WiserReadResponseEx() {

            @Override
            public void allResponse(List<byte[]> data) {
                // An empty response list reports nothing, so neither dp 7 nor dp 111 changes.
                if (!data.isEmpty()) {
                    // Dp 7 is reported only when a non-zero delay was sent. Example: the 300
                    // default above is reported, but mode 0 with delay 0 is not.
                    if (0 != realDp) {
                        dpUpdate.updateDps("7", realDp);
                    }

                    // The dp 111 value is derived by SaeParser.modelParse from the read responses
                    // and the requested enum string.
                    dpUpdate.updateDps("111", SaeParser.modelParse(data, enumValue));
                }

            }
        });
        // The set action is listed first and the read-back second.
        List<WiserAction> actions = new ArrayList<>();
        actions.add(wiserModeSetAction);
        actions.add(wiserModeGetAction);
        return actions;
    }
}
