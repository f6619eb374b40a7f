/*
 * Wraps SaeCoder's SiLabs brightness query in an unlocked read action. The value read comes back
 * through the given WiserReadResponse.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 * Description SiLabs 获取亮度
 **/
public class WiserSiLabsBrightnessGetAction extends WiserReadAction {

    public WiserSiLabsBrightnessGetAction(WiserReadResponse response) {
        super(response);
        byte[] command = SaeCoder.siLabGetBrightness();
        this.setLockRequest(false);
        this.setCommand(command);
        this.setTag("WiserSiLabsBrightnessGetAction");
    }
}
