/*
 * Wraps SaeCoder's SiLabs minimum-brightness query in an unlocked read action that reports through
 * the given WiserReadResponse.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 * Description SiLabs 获取最小亮度值
 **/
public class WiserSiLabsMinBrightnessGetAction extends WiserReadAction {

    public WiserSiLabsMinBrightnessGetAction(WiserReadResponse response) {
        super(response);
        byte[] command = SaeCoder.siLabsGetMinBrightness();
        this.setLockRequest(false);
        this.setCommand(command);
        this.setTag("WiserSiLabsMinBrightnessGetAction");
    }
}
