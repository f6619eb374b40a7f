/*
 * Wraps the one SaeCoder.switchOnOff frame for the requested state as an unlocked write action,
 * with a 2500 ms response wait passed to setWaitRspTime.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserWriteAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserWriteResponse;

public class WiserSwitchSetAction extends WiserWriteAction {
    /**
     * 壁扫设置开关指令
     *
     * @param on true:开
     */
    public WiserSwitchSetAction(boolean on, WiserWriteResponse response) {
        super(response);
        byte[] cmdBft = SaeCoder.switchOnOff(on);
        this.setWaitRspTime(2500L);
        this.setLockRequest(false);
        this.setCommand(new byte[][]{cmdBft});
        setTag("WiserSwitchSetAction");
    }
}
