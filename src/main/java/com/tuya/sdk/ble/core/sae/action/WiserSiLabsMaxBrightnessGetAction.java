/*
 * Wraps SaeCoder's SiLabs maximum-brightness query in an unlocked read action that reports through
 * the given WiserReadResponse.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 * Description SiLabs 获取最大亮度值
 **/
public class WiserSiLabsMaxBrightnessGetAction extends WiserReadAction {

    public WiserSiLabsMaxBrightnessGetAction(WiserReadResponse response) {
        super(response);
        byte[] command = SaeCoder.siLabsGetMaxBrightness();
        this.setLockRequest(false);
        this.setCommand(command);
        this.setTag("WiserSiLabsMaxBrightnessGetAction");
    }
}
