/*
 * Wraps SaeCoder's encoding of minBrightness in a locked write action. The value is passed on with
 * no range check.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

/**
 * Description SiLabs 设置最小亮度
 **/
public class WiserSiLabsMinBrightnessAction extends WiserAction {

    public WiserSiLabsMinBrightnessAction(int minBrightness, WiserResponse response) {
        super(response);

        byte[] command = SaeCoder.siLabsMinBrightness(minBrightness);
        this.setLockRequest(true);
        this.setCommand(command);
        this.setTag("WiserSiLabsMinBrightnessAction");
    }
}
