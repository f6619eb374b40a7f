/*
 * Builds a locked write action that stores the value 0x0001 at register 0x901F as its single
 * command. It matches the non-SiLabs auto/manual action except for the register.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

/**
 *Description 写入主模式
 **/
public class WiserSiLabsAutoManualModeSetAction extends WiserAction {

    public WiserSiLabsAutoManualModeSetAction(WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        this.setTag("WiserSiLabsAutoManualModeSetAction");
        // The count 0x01 covers exactly the two-byte payload.
        byte[] data = SaeCoder.generateWriteCmd(new byte[]{(byte) 0x90, 0x1F}, 0x01, new byte[]{0x00, 0x01});
        setCommand(data);
    }
}
