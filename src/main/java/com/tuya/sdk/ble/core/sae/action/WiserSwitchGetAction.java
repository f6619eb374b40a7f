/*
 * Wraps the single SaeCoder.readSwitch frame as an unlocked read action; WiserSyncConnectAction
 * builds one only to borrow its frame.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

public class WiserSwitchGetAction extends WiserReadAction {
    /**
     * 壁扫获取开关指令
     */
    public WiserSwitchGetAction(WiserReadResponse response) {
        super(response);
        byte[] readSwitch = SaeCoder.readSwitch();
        this.setLockRequest(false);
        this.setCommand(new byte[][]{readSwitch});
        setTag("WiserSwitchGetAction");

    }
}
