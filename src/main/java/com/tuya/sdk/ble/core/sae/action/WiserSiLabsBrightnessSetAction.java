/*
 * Wraps SaeCoder's encoding of the brightness argument in an unlocked write action. No range check
 * is made on brightness before it is encoded.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

/**
 * Description SiLabs 设置亮度
 **/
public class WiserSiLabsBrightnessSetAction extends WiserAction {

    public WiserSiLabsBrightnessSetAction(int brightness, WiserResponse response) {
        super(response);
        byte[] command = SaeCoder.siLabsSetBrightness(brightness);
        this.setLockRequest(false);
        // This is the only action shown that switches the repeat filter off.
        this.setRepeatFilter(false);
        this.setCommand(command);
        this.setTag("WiserSiLabsSetBrightnessAction");
    }
}
