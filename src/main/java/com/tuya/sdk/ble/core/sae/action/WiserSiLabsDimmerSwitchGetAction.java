/*
 * Wraps SaeCoder's SiLabs dimmer switch-state query in an unlocked read action that reports to the
 * given response.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

/**
 * Description Silabs 获取开关
 **/
public class WiserSiLabsDimmerSwitchGetAction extends WiserReadAction {

    public WiserSiLabsDimmerSwitchGetAction(WiserReadResponse response) {
        super(response);
        byte[] command = SaeCoder.siLabDimmerGetSwitch();
        this.setLockRequest(false);
        this.setCommand(command);
        this.setTag("WiserSiLabsDimmerSwitchGetAction");
    }
}
