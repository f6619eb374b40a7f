/*
 * Queries the timer off-delay value and then the timer function enable flag, as two frames in one
 * read action. Its lock flag is chosen by the caller.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;

public class WiserTimerDelayGetAction extends WiserReadAction {
    /**
     * Defaults to an unlocked read, the form WiserSyncConnectAction uses.
     */
    public WiserTimerDelayGetAction(WiserReadResponse wiserReadResponse) {
        this(false, wiserReadResponse);
    }

    /**
     * 壁扫查询延时定时器指令
     */
    public WiserTimerDelayGetAction(boolean requestLock, WiserReadResponse wiserReadResponse) {
        super(wiserReadResponse);
        byte[] off = SaeCoder.getTimerOffDelay();
        byte[] fun = SaeCoder.getEnableTimerFun();
        this.setLockRequest(requestLock);
        this.setCommand(new byte[][]{off, fun});
        this.setTag("WiserTimerDelayGetAction");
    }
}
