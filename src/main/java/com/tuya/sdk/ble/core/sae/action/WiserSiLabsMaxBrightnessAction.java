/*
 * Wraps SaeCoder's encoding of maxBrightness in a locked write action. The value is passed through
 * without any range check.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

/**
 * Description SiLabs 设置最大亮度
 **/
public class WiserSiLabsMaxBrightnessAction extends WiserAction {

    public WiserSiLabsMaxBrightnessAction(int maxBrightness, WiserResponse response) {
        super(response);

        byte[] command = SaeCoder.siLabsMaxBrightness(maxBrightness);

        this.setLockRequest(true);
        this.setCommand(command);
        this.setTag("WiserSiLabsMaxBrightnessAction");
    }
}
