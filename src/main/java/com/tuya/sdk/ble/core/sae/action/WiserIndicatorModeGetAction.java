/*
 * Builds an unlocked read action that queries the two indicator states, ON first and OFF second,
 * through SaeCoder.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 *Description Indicator Mode Get
 **/
public class WiserIndicatorModeGetAction extends WiserReadAction {

    public WiserIndicatorModeGetAction(WiserReadResponse response) {
        super(response);
        byte[] data1 = SaeCoder.getIndicatorON();
        byte[] data2 = SaeCoder.getIndicatorOFF();

        // The reply order follows this array, with the ON query sent before the OFF query.
        this.setCommand(new byte[][]{data1, data2});
        this.setLockRequest(false);
        this.setTag("WiserIndicatorModeGetAction");
    }
}
