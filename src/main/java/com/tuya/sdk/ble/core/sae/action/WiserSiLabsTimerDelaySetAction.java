/*
 * Builds three timer writes for a SiLabs device: the after-off delay, the off delay, and the timer
 * enable flag, in that order. The mode picks which delay receives the value. No lock flag is set
 * here, so it keeps the base class default.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 设置定时延时时间
 **/
public class WiserSiLabsTimerDelaySetAction extends WiserAction {

    /**
     *
     * @param delay 延时时间, 小于 0 时按 0 处理
     * @param mode  4    ---> 定时关断延时
     *              其他 ---> 定时关闭灯 (delay 为 0 时定时功能无效)
     */
    public WiserSiLabsTimerDelaySetAction(int delay, int mode, WiserResponse response) {
        super(response);

        // Negative delays become 0. In the default branch, a delay of 0 then turns the timer off.
        if (delay < 0) {
            delay = 0;
        }

        List<byte[]> dataList = new ArrayList<>();

        switch (mode) {
            case 4:
                // Mode 4 puts the delay into the after-off slot, zeroes the off delay, and
                // disables the timer function.
                dataList.add(SaeCoder.setTimerOffDelayAfterOff(delay));
                dataList.add(SaeCoder.setTimerOffDelay(0));
                dataList.add(SaeCoder.enableTimerFun(false));
                break;
            default:
                // Any other mode clears the after-off delay and writes the delay as the off delay.
                // For example, delay 120 enables the timer, and delay 0 disables it.
                dataList.add(SaeCoder.setTimerOffDelayAfterOff(0));
                dataList.add(SaeCoder.setTimerOffDelay(delay));
                dataList.add(SaeCoder.enableTimerFun(delay != 0));
                break;
        }

        this.setCommand(ByteUtil.byteListToArrays(dataList));
        this.setTag("WiserSiLabsTimerDelaySetAction");
    }

}
