/*
 * Builds a locked write action that copies the sunrise and sunset byte tables held by
 * SaeTimeHelper into the device. Sunrise data goes from address 0xA000 and sunset data from
 * 0xA017. Each is split into 8-byte pieces, and every piece becomes one SaeCoder write frame; the
 * frames are sent in list order.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.time.SaeTimeHelper;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class WiserSunriseSunsetSetAction extends WiserAction {
    /**
     * 壁扫单品 同步日出日落时间到MCU设备
     */
    public WiserSunriseSunsetSetAction(WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        setTag("WiserSunriseSunsetSetAction");
        // The helper is asked to build its time info before sunRiseTime and sunSetTime are read
        // below.
        SaeTimeHelper.mInstance.createDSTStartAndEndTimeInfo();
        List<byte[]> cmdList = new ArrayList<>();
        byte[] sunrise = SaeTimeHelper.mInstance.sunRiseTime;
        byte[] sunset = SaeTimeHelper.mInstance.sunSetTime;
        byte[][] sunrisePage = ByteUtil.splitByteByLength(sunrise, 8);
        byte[][] sunsetPage = ByteUtil.splitByteByLength(sunset, 8);
        int address = 0xA000;
        if (sunrisePage != null) {
            for (byte[] item : sunrisePage) {
                // Each address holds two bytes, so a piece writes length/2 addresses; for example,
                // an 8-byte piece covers 4 addresses and moves the next piece from 0xA000 to
                // 0xA004.
                cmdList.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(address), item.length / 2, item));
                address = address + item.length / 2;
            }
        }
        // Sunset always restarts at 0xA017, however many addresses the sunrise pieces used.
        address = 0xA017;
        if (sunsetPage != null) {
            for (byte[] item : sunsetPage) {
                cmdList.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(address), item.length / 2, item));
                address = address + item.length / 2;
            }
        }
        this.setCommand(ByteUtil.byteListToArrays(cmdList));
    }
}
