/*
 * Reads the three SiLabs timer settings in a fixed order: enable flag, off delay, then after-off
 * delay. These are the same values the timer set actions write. The caller supplies the interval
 * between requests and whether the action is locked.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 读取 SiLabs 定时配置
 **/
public class WiserSiLabsWorkModeGetAction extends WiserReadAction {

    /**
     * @param interval    请求间隔
     * @param lockRequest 是否锁定请求
     */
    public WiserSiLabsWorkModeGetAction(long interval, boolean lockRequest, WiserReadResponse response) {
        super(response);



        List<byte[]> commandList = new ArrayList<>();

        // Responses come back in the order of this list, so anything parsing them depends on the
        // enable flag being first.
        commandList.add(SaeCoder.getEnableTimerFun());

        commandList.add(SaeCoder.getTimerOffDelay());

        commandList.add(SaeCoder.getTimerOffDelayAfterOff());

        // Unlike the other get actions, both the lock flag and the interval come from the caller.
        this.setLockRequest(lockRequest);
        this.setInterval(interval);
        this.setCommand(ByteUtil.byteListToArrays(commandList));
        this.setTag("WiserSiLabsWorkModeGetAction");
    }
}
