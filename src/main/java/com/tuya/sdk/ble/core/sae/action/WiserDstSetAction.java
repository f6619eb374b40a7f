/*
 * Gathers the default time zone's daylight-saving setup into a locked batch of device writes. An
 * on/off flag and a shift-size code come first. The start and end tables held by SaeTimeHelper
 * follow, split into 8-byte chunks and written word-addressed from 0x3005 and 0x3019. The whole
 * list becomes this action's command.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.time.SaeTimeHelper;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Description 夏令时配置写入
 **/
public class WiserDstSetAction extends WiserAction {

    public WiserDstSetAction(WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        this.setTag("WiserDstSetAction");

        // 更新夏令时信息
        SaeTimeHelper.mInstance.createDSTStartAndEndTimeInfo();
        List<byte[]> commands = new ArrayList<>();

        TimeZone tz = TimeZone.getDefault();

        // 夏令时开关
        commands.add(SaeCoder.generateWriteCmd(new byte[]{}, 0x01, tz.useDaylightTime() ? new byte[]{0x00, 0x01} : new byte[]{0x00, 0x00}));

        // 夏令时模式
        int savedMinute = (tz.getDSTSavings() / 1000) / 60;
        int savedCmd = 0;
        if (savedMinute == 0) {
            savedCmd = 0;

        } else if (savedMinute > 0 && savedMinute < 60) {
            savedCmd = 0x02;
        } else if (savedMinute == 60) {
            savedCmd = 0x04;
        } else if (savedMinute == 120) {
            savedCmd = 0x08;
        }
        commands.add(SaeCoder.generateWriteCmd(new byte[]{}, 0x01, ByteUtil.int2twoBytes(savedCmd)));


        byte[] allDSTStartTime = SaeTimeHelper.mInstance.dst10YearsStartTime;
        byte[] allDSTEndTime = SaeTimeHelper.mInstance.dst10YearsEndTime;

        // The 8-byte pieces are sent as four-word writes, because the count below is the chunk
        // length divided by 2.
        byte[][] startCommands = ByteUtil.splitByteByLength(allDSTStartTime, 8);
        byte[][] endCommands = ByteUtil.splitByteByLength(allDSTEndTime, 8);

        // 开始时间
        int startAddr = 0x3005;
        if (startCommands != null) {
            for (byte[] startCommand : startCommands) {
                // The next address is the previous one plus the words just written; for example,
                // two 8-byte chunks go to 0x3005 and then 0x3009. If the split returns null, these
                // writes are skipped.
                commands.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(startAddr), startCommand.length / 2, startCommand));
                startAddr += startCommand.length / 2;
            }
        }

        // 结束时间
        int endAddr = 0x3019;
        if (endCommands != null) {
            for (byte[] endCommand : endCommands) {
                commands.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(endAddr), endCommand.length / 2, endCommand));
                endAddr += endCommand.length / 2;
            }
        }


        // Every command is flattened into one array in insertion order.
        setCommand(ByteUtil.byteListToArrays(commands));
    }

}
