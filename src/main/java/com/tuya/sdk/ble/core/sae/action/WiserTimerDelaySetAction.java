/*
 * Writes the off-delay seconds and then the timer enable flag as a locked two-frame action.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;

public class WiserTimerDelaySetAction extends WiserAction {
    /**
     * 壁扫设置延时定时器指令
     *
     * @param second 延时时间，0 时关闭定时功能
     */
    public WiserTimerDelaySetAction(int second, WiserResponse response) {
        super(response);
        byte[] off = SaeCoder.setTimerOffDelay(second);
        // A value of 0 still writes a zero delay, then sends the frame that disables the timer
        // function.
        byte[] fun = SaeCoder.enableTimerFun(second != 0);
        this.setLockRequest(true);
        this.setCommand(new byte[][]{off, fun});
        this.setTag("WiserTimerDelaySetAction");
    }
}
