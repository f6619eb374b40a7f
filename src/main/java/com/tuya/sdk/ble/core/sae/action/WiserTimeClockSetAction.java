/*
 * Builds the locked write sequence that stores one timer slot, sent at 300 ms intervals. It first
 * sets the device clock, then writes the slot fields decoded from the entity's hex strings. It
 * then refreshes the sunrise and sunset tables and appends an auto or manual mode frame chosen by
 * mode. Any exception while decoding is caught and kept in a field, and deliverSuccess later
 * reports it as an error. All addresses are offsets from entity.startAddress, not from a timer
 * number.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.executor.TimeClockEntity;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserTimeClockSetAction extends WiserAction {
    /**
     * Null unless decoding the entity threw; it is set at most once, inside the constructor.
     */
    private IllegalArgumentException invalidEntity;

    /**
     * 壁扫设置定时器指令
     * 先设置时间！！！！！！
     */
    public WiserTimeClockSetAction(int mode, TimeClockEntity entity, WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        this.setTag("WiserTimeClockSetAction");
        //先同步时间
        WiserTimeSetAction timeSet = new WiserTimeSetAction(((int) (System.currentTimeMillis() / 1000L)), null);
        List<byte[]> cmdList = new ArrayList<>(Arrays.asList(timeSet.getCommand()));

        List<byte[]> clockList = new ArrayList<>();

        // If a parse throws, no frames are sent and the action reports an IllegalArgumentException
        // as its error instead of success.
        try {
            // Slot offset 0 gets 3 when the entity is open and 1 otherwise.
            byte[] enbaleCmd = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress), 1, entity.isOpen ? ByteUtil.int2twoBytes(3) : ByteUtil.int2twoBytes(1));
            clockList.add(enbaleCmd);

            int timerDelaCmd;
            //类型
            int type0 = Integer.parseInt(entity.hexOpen.substring(0, 2), 16);
            //延时时间
            int delayTime = (int) Long.parseLong(entity.hexOpen.substring(2, 10), 16);
            //定时模式
            int delayMode = Integer.parseInt(entity.hexOpen.substring(10, 12), 16);

            byte[] timePart = null;
            byte[] loopPart = null;
            // For example, hexOpen "0000000E1003" gives type 0, time 3600 and mode 3, so timePart
            // is 3600 as 4 bytes, loopPart is 0, and the delay becomes 2500.
            if (type0 == 0x00) {
                //定时
                timePart = ByteUtil.intToByte4(delayTime);
                loopPart = new byte[]{0, 0};
            } else if (type0 == 0x01) {
                //循环
                if (delayTime == 0) {
                    loopPart = new byte[]{0, 1};
                    timePart = new byte[]{-1, -1, -1, -1};
                } else if (delayTime == 1) {
                    loopPart = new byte[]{0, 2};
                    timePart = new byte[]{-1, -1, -1, -1};
                }
            }
            //定时模式
            if (delayMode == 0x00) {
                //不启用
                timerDelaCmd = 0;
            } else if (delayMode == 0x01) {
                timerDelaCmd = 10000;
            } else if (delayMode == 0x02) {
                timerDelaCmd = 500;
            } else if (delayMode == 0x03) {
                timerDelaCmd = 2500;

            } else if (delayMode == 0x04) {
                timerDelaCmd = 5000;
            } else if (delayMode == 0x05) {
                timerDelaCmd = 7500;
            } else if (delayMode == 0x06) {
                timerDelaCmd = 9999;
            } else {
                timerDelaCmd = 10000;
            }
            // With a known type, this writes the open type at offset 1 and the delay at 13, and
            // zeroes offset 3; an unknown type skips all three.
            if (loopPart != null) {
                byte[] timerType = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 1), 1, loopPart);
                byte[] delaySet = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 13), 1, ByteUtil.int2twoBytes(timerDelaCmd));

                byte[] enabaleDelay = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 3), 1, new byte[]{0, 0});
                clockList.add(timerType);
                clockList.add(delaySet);
                clockList.add(enabaleDelay);
            }
            //关闭部分的生成
            int onType0 = Integer.parseInt(entity.hexClose.substring(0, 2), 16);
            //延时触发时间
            int onDelayTime = (int) Long.parseLong(entity.hexClose.substring(2, 10), 16);
            //触发模式
            int onDelayMode = Integer.parseInt(entity.hexClose.substring(10, 12), 16);
            byte[] lonLoopPart = null;
            byte[] lonTimePart = null;
            if (onType0 == 0x00) {
                //定时
                lonTimePart = ByteUtil.intToByte4(onDelayTime);
                lonLoopPart = new byte[]{0, 0};
            } else if (onType0 == 0x01) {
                //循环
                if (onDelayTime == 0) {
                    lonLoopPart = new byte[]{0, 1};
                    lonTimePart = new byte[]{-1, -1, -1, -1};
                } else if (onDelayTime == 1) {
                    lonLoopPart = new byte[]{0, 2};
                    lonTimePart = new byte[]{-1, -1, -1, -1};
                }

            }
            //触发模式
            if (onDelayMode == 0x00) {
                //不启用
                timerDelaCmd = 0;
            } else if (onDelayMode == 0x01) {
                timerDelaCmd = 10000;
            } else if (onDelayMode == 0x02) {
                timerDelaCmd = 500;
            } else if (onDelayMode == 0x03) {
                timerDelaCmd = 2500;
            } else if (onDelayMode == 0x04) {
                timerDelaCmd = 5000;
            } else if (onDelayMode == 0x05) {
                timerDelaCmd = 7500;
            } else {
                timerDelaCmd = 10000;
            }
            if (lonLoopPart != null) {
                byte[] onTimerType = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 2), 1, lonLoopPart);
                byte[] onDelaySet = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 14), 1, ByteUtil.int2twoBytes(timerDelaCmd));

                byte[] onEnbaleDelay = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 4), 1, new byte[]{0, 0});
                clockList.add(onTimerType);
                clockList.add(onDelaySet);
                clockList.add(onEnbaleDelay);
            }

            // The 4-byte times are written as two addresses, at offset 9 for open and 11 for
            // close, after both type blocks.
            if (timePart != null) {
                byte[] openLoopTime = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 9), 2, timePart);
                clockList.add(openLoopTime);
            }
            if (lonTimePart != null) {
                byte[] closeLoopTime = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 11), 2, lonTimePart);
                clockList.add(closeLoopTime);
            }
            int invert = 0;
            // hexTime needs at least 6 characters: a cycle byte, then a 16-bit month mask.
            String hexTime = entity.hexTime;
            //周期 一个字节
            int cycle0 = Integer.parseInt(hexTime.substring(0, 2), 16);
            //月份 两个字节
            int month = Integer.parseInt(hexTime.substring(2, 6), 16);

            //周期的低 7 位按位倒序
            for (int i = 6; i >= 0; i--) {
                int j = (cycle0 >> i) & 1;
                if (j == 1) {
                    invert = invert + (int) Math.pow(2, 6 - i);
                }
            }

            //周期数据生成
            byte[] cycle = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 5), 1, ByteUtil.int2twoBytes(invert));
            //月份的低 12 位按位倒序
            invert = 0;
            // Bit i moves to bit 11 - i; for example, month 0x001 becomes 0x800, and bits above 11
            // are dropped.
            for (int i = 0; i < 12; i++) {
                int j = (month >> i) & 1;
                if (j == 1) {
                    invert = invert + (int) Math.pow(2, 11 - i);
                }
            }
            byte[] day = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 8), 1, ByteUtil.int2twoBytes(invert));

            // Offset 6 is always filled with four 0xFF bytes across two addresses.
            byte[] sunrise = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(entity.startAddress + 6), 2, new byte[]{-1, -1, -1, -1});

            clockList.add(cycle);
            clockList.add(day);
            clockList.add(sunrise);

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips the sunrise and sunset frames, the mode frame, the interval and
            // setCommand.
            invalidEntity = new IllegalArgumentException("invalid timer entity", e);
            return;
        }
        cmdList.addAll(clockList);

        //更新日出日落时间
        WiserSunriseSunsetSetAction sunriseSunset = new WiserSunriseSunsetSetAction(null);
        cmdList.addAll(Arrays.asList(sunriseSunset.getCommand()));
        //每次都添加一条设置模式
        if (mode == 0) {
            WiserAutoManualModeSetAction modeSetAction = new WiserAutoManualModeSetAction(null);
            cmdList.addAll(Arrays.asList(modeSetAction.getCommand()));
        } else {
            WiserSiLabsAutoManualModeSetAction modeSetAction = new WiserSiLabsAutoManualModeSetAction(null);
            cmdList.addAll(Arrays.asList(modeSetAction.getCommand()));
        }

        setInterval(300L);
        this.setCommand(ByteUtil.byteListToArrays(cmdList));
    }

    /**
     * A stored decoding failure turns the success callback into deliverError, so the caller never
     * sees success for a rejected entity.
     */
    @Override
    public void deliverSuccess() {
        if (invalidEntity != null) {
            deliverError(invalidEntity);
        } else {
            super.deliverSuccess();
        }
    }
}
