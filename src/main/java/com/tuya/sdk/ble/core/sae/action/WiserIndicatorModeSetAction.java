/*
 * Turns a string indicator mode into a locked pair of writes: one for the indicator's ON state and
 * one for its OFF state. Each write is built by SaeCoder, and they are sent ON first.
 */
package com.tuya.sdk.ble.core.sae.action;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

public class WiserIndicatorModeSetAction extends WiserAction {

    public WiserIndicatorModeSetAction(String indicatorMode,WiserResponse response) {
        super(response);
        byte[] data1;
        byte[] data2;
        // The mapping is: "0" gives true/true, "1" gives false/false, and "3" gives false/true.
        // Any other value, including "2" and null, gives true/false. TextUtils.equals accepts null
        // without throwing.
        if (TextUtils.equals("0", indicatorMode)) {
            //开 开
            data1 = SaeCoder.indicatorON(true);
            data2 = SaeCoder.indicatorOFF(true);
        } else if (TextUtils.equals("1", indicatorMode)) {
            //关 关
            data1 = SaeCoder.indicatorON(false);
            data2 = SaeCoder.indicatorOFF(false);
        } else if (TextUtils.equals("3", indicatorMode)) {
            //关 开
            data1 = SaeCoder.indicatorON(false);
            data2 = SaeCoder.indicatorOFF(true);
        } else {
            data1 = SaeCoder.indicatorON(true);
            data2 = SaeCoder.indicatorOFF(false);
        }

        // The order matches the get action, with the ON state first and the OFF state second.
        this.setCommand(new byte[][]{data1, data2});
        this.setLockRequest(true);
        this.setTag("WiserIndicatorModeSetAction");
    }
}
