/*
 * Builds a locked write action that, on construction, encodes one write of the value 0x0001 at
 * register 0x9019 and stores it as the action's only command.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

public class WiserAutoManualModeSetAction extends WiserAction {

    public WiserAutoManualModeSetAction(WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        setTag("WiserAutoManualModeSetAction");
        // A count of 0x01 matches the two-byte payload, since these writes count in two-byte
        // words.
        byte[] data = SaeCoder.generateWriteCmd(new byte[]{(byte) 0x90, 0x19}, 0x01, new byte[]{0x00, 0x01});
        setCommand(data);
    }
}
