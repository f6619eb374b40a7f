/*
 * Wraps the reset command that SaeCoder builds from resetCmd in an unlocked write action reporting
 * to the given response.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

/**
 * Description 重置控制
 **/
public class WiserResetControlSetAction extends WiserAction {

    public WiserResetControlSetAction(int resetCmd, WiserResponse response) {
        super(response);
        // Whatever value resetCmd holds is passed to the encoder unchanged.
        byte[] command = SaeCoder.resetControl(resetCmd);
        this.setLockRequest(false);
        this.setCommand(command);
        this.setTag("WiserResetControlSetAction");
    }
}
