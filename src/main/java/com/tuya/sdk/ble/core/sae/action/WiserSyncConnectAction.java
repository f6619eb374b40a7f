/*
 * Gathers several device reads into one unlocked continuous read sent at 200 ms intervals. It
 * builds throwaway get actions with null responses only to copy their command frames into one
 * list. The time read always comes first, and the type argument picks which further reads follow.
 * WiserSyncPairAction reuses this frame list as the start of its own.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.action.base.WiserContinuousReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserSyncConnectAction extends WiserContinuousReadAction {

    /*
     * 壁扫蓝牙连接同步信息
     *
     * @param uuid uuid
     * @param type 0:壁扫  1:壁扫SiLabs
     */
    public WiserSyncConnectAction(String uuid, int type, WiserReadResponse response) {
        super(response);
        this.setLockRequest(false);
        setTag("WiserSyncConnectAction");
        this.setInterval(200L);

        // The capacity of 30 is only an initial size; the list grows if more frames are added.
        List<byte[]> cmdList = new ArrayList<>(30);
        // Interval 0, no lock and a null response suffice, because only getCommand of this action
        // is used.
        WiserTimeGetAction getTime = new WiserTimeGetAction(0L, false, null);
        cmdList.addAll(Arrays.asList(getTime.getCommand()));
        // Type 0 reads switch, delay timer, work mode, firmware version and indicator mode; type 1
        // reads the SiLabs switch, mode, indicator and the minimum, maximum and current
        // brightness; any other type sends only the time read.
        if (type == 0) {
            WiserSwitchGetAction getSwitch = new WiserSwitchGetAction(null);
            cmdList.addAll(Arrays.asList(getSwitch.getCommand()));
            WiserTimerDelayGetAction getDelayTimer = new WiserTimerDelayGetAction(null);
            cmdList.addAll(Arrays.asList(getDelayTimer.getCommand()));
            WiserWorkModeGetAction getMode = new WiserWorkModeGetAction(0L, false, null);
            cmdList.addAll(Arrays.asList(getMode.getCommand()));
            WiserFirmwareVersionGetAction getVersion = new WiserFirmwareVersionGetAction(null);
            cmdList.addAll(Arrays.asList(getVersion.getCommand()));
            WiserIndicatorModeGetAction getLedMode = new WiserIndicatorModeGetAction(null);
            cmdList.addAll(Arrays.asList(getLedMode.getCommand()));
        } else if (type == 1) {
            //SiLabs
            WiserSiLabsDimmerSwitchGetAction getSwitch = new WiserSiLabsDimmerSwitchGetAction(null);
            cmdList.addAll(Arrays.asList(getSwitch.getCommand()));
            WiserSiLabsWorkModeGetAction getMode = new WiserSiLabsWorkModeGetAction(0L, false, null);
            cmdList.addAll(Arrays.asList(getMode.getCommand()));
            WiserSiLabsIndicatorModeGetAction getLedMode = new WiserSiLabsIndicatorModeGetAction(null);
            cmdList.addAll(Arrays.asList(getLedMode.getCommand()));

            WiserSiLabsMinBrightnessGetAction getMin = new WiserSiLabsMinBrightnessGetAction(null);
            cmdList.addAll(Arrays.asList(getMin.getCommand()));
            WiserSiLabsMaxBrightnessGetAction getMax = new WiserSiLabsMaxBrightnessGetAction(null);
            cmdList.addAll(Arrays.asList(getMax.getCommand()));
            WiserSiLabsBrightnessGetAction getBright = new WiserSiLabsBrightnessGetAction(null);
            cmdList.addAll(Arrays.asList(getBright.getCommand()));
        }
        // Frames keep the order in which they were added, so the device answers in that same
        // sequence.
        this.setCommand(ByteUtil.byteListToArrays(cmdList));
    }

    /**
     * Adds nothing to the parent's parsing, so replies are handled entirely by
     * WiserContinuousReadAction.
     */
    @Override
    public void parseResponse() {
        super.parseResponse();
    }
}
