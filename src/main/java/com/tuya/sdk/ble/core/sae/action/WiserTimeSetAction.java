/*
 * Builds a locked write that sets the device time zone, then the UTC seconds, then the DST frames
 * from WiserDstSetAction, in that order. WiserTimeClockSetAction places these frames before its
 * timer writes.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserTimeSetAction extends WiserAction {
    /**
     * 壁扫时间同步指令
     */
    public WiserTimeSetAction(int utcSec, WiserResponse response) {
        super(response);
        // The zone value from TimeZoneUtils is passed unchanged to SaeCoder.setTimeZone.
        int timeZone = TimeZoneUtils.getTimeZoneIntValueBy4Times();
        byte[] setTimeZone = SaeCoder.setTimeZone(timeZone);
        byte[] setTime = SaeCoder.setTime(utcSec);
        this.setLockRequest(true);
        List<byte[]> cmdList = new ArrayList<>();
        cmdList.add(setTimeZone);
        cmdList.add(setTime);
        // The DST action is created only to copy its frames, which is why its response is null.
        WiserDstSetAction dstSetAction = new WiserDstSetAction(null);
        cmdList.addAll(Arrays.asList(dstSetAction.getCommand()));
        this.setCommand(ByteUtil.byteListToArrays(cmdList));
        setTag("WiserTimeSetAction");
    }
}
