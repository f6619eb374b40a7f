/*
 * Turns a mode and delay into SiLabs timer writes. Mode 0 disables the timer and clears the
 * after-off delay. Mode 1 sets a timed switch-off. Mode 4 sets a delayed switch-off after the
 * light turns off. No lock flag is set, so the base class default applies.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *Description
 * 开启 SiLabs 定时任务
 **/
public class WiserSiLabsWorkModeSetAction extends WiserAction {

    /**
     *
     * @param modeDelay 延迟时间
     * @param mode 0 无定时器(定时无效)
     *             1 定时关灯
     *             4 定时延迟关灯
     */
    public WiserSiLabsWorkModeSetAction(int modeDelay,int mode,WiserResponse response) {
        super(response);

        // A delay of zero or less becomes 300. This differs from the timer delay action, where 0
        // disables the timer.
        if(modeDelay <= 0){
            modeDelay = 300;
        }

        List<byte[]> dataList = new ArrayList<>();
        // Mode 0 sends only two writes and never uses modeDelay.
        if(mode == 0x00){
            dataList.add(SaeCoder.enableTimerFun(false));
            dataList.add(SaeCoder.setTimerOffDelayAfterOff(0));
        }else if(mode == 0x01){
            // The after-off delay is cleared first and the timer is enabled last, so the enable
            // comes after the delay is in place.
            dataList.add(SaeCoder.setTimerOffDelayAfterOff(0));
            dataList.add(SaeCoder.setTimerOffDelay(modeDelay));
            dataList.add(SaeCoder.enableTimerFun(true));// 启动定时功能
        }else if(mode == 0x04){
            // Mode 4 mirrors mode 1 with the slots swapped: the delay goes to the after-off slot
            // and the timer function stays disabled.
            dataList.add(SaeCoder.setTimerOffDelayAfterOff(modeDelay));
            dataList.add(SaeCoder.setTimerOffDelay(0));
            dataList.add(SaeCoder.enableTimerFun(false));
        }

        // Modes other than 0, 1 and 4 add nothing, so the list passed here is empty.
        this.setCommand(ByteUtil.byteListToArrays(dataList));
        this.setTag("WiserSiLabsWorkModeSetAction");

    }




}
