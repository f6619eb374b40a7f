/*
 * Builds the unlocked continuous read used after pairing, sent at 300 ms intervals. It starts with
 * the full frame list of WiserSyncConnectAction for the same type, then adds the name read. It
 * ends with the reads for timer slots 1 to 16. Only command frames are copied from the helper
 * actions, so their intervals, tags and null responses play no part.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserContinuousReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserSyncPairAction extends WiserContinuousReadAction {

    /**
     * 壁扫蓝牙配对同步信息
     *
     * @param uuid uuid
     * @param type 0:壁扫  1:壁扫SiLabs
     */
    public WiserSyncPairAction(String uuid, int type, WiserReadResponse response) {
        super(response);
        this.setLockRequest(false);
        setTag("WiserSyncPairAction");
        // This 300 ms interval applies to every frame, including those copied from the connect
        // action, whose own 200 ms setting is not carried over.
        this.setInterval(300L);

        List<byte[]> cmdList = new ArrayList<>(30);
        // uuid is only passed on here; the connect action shown does not use it when building
        // frames.
        WiserSyncConnectAction connectAction = new WiserSyncConnectAction(uuid, type, null);
        cmdList.addAll(Arrays.asList(connectAction.getCommand()));
        WiserNameGetAction getName = new WiserNameGetAction(null);
        cmdList.addAll(Arrays.asList(getName.getCommand()));

        // Each WiserTimeClockGetAction yields 12 read frames, so the 16 slots add 192 frames after
        // the connect and name reads.
        WiserAction collect1 = new WiserTimeClockGetAction(1, null);
        WiserAction collect2 = new WiserTimeClockGetAction(2, null);
        WiserAction collect3 = new WiserTimeClockGetAction(3, null);
        WiserAction collect4 = new WiserTimeClockGetAction(4, null);
        WiserAction collect5 = new WiserTimeClockGetAction(5, null);
        WiserAction collect6 = new WiserTimeClockGetAction(6, null);
        WiserAction collect7 = new WiserTimeClockGetAction(7, null);
        WiserAction collect8 = new WiserTimeClockGetAction(8, null);
        WiserAction collect9 = new WiserTimeClockGetAction(9, null);
        WiserAction collect10 = new WiserTimeClockGetAction(10, null);
        WiserAction collect11 = new WiserTimeClockGetAction(11, null);
        WiserAction collect12 = new WiserTimeClockGetAction(12, null);
        WiserAction collect13 = new WiserTimeClockGetAction(13, null);
        WiserAction collect14 = new WiserTimeClockGetAction(14, null);
        WiserAction collect15 = new WiserTimeClockGetAction(15, null);
        WiserAction collect16 = new WiserTimeClockGetAction(16, null);

        // Slots are appended in ascending order, so the replies for timer 1 arrive before those
        // for timer 2.
        cmdList.addAll(Arrays.asList(collect1.getCommand()));
        cmdList.addAll(Arrays.asList(collect2.getCommand()));
        cmdList.addAll(Arrays.asList(collect3.getCommand()));
        cmdList.addAll(Arrays.asList(collect4.getCommand()));
        cmdList.addAll(Arrays.asList(collect5.getCommand()));
        cmdList.addAll(Arrays.asList(collect6.getCommand()));
        cmdList.addAll(Arrays.asList(collect7.getCommand()));
        cmdList.addAll(Arrays.asList(collect8.getCommand()));
        cmdList.addAll(Arrays.asList(collect9.getCommand()));
        cmdList.addAll(Arrays.asList(collect10.getCommand()));
        cmdList.addAll(Arrays.asList(collect11.getCommand()));
        cmdList.addAll(Arrays.asList(collect12.getCommand()));
        cmdList.addAll(Arrays.asList(collect13.getCommand()));
        cmdList.addAll(Arrays.asList(collect14.getCommand()));
        cmdList.addAll(Arrays.asList(collect15.getCommand()));
        cmdList.addAll(Arrays.asList(collect16.getCommand()));

        this.setCommand(ByteUtil.byteListToArrays(cmdList));
    }
}
