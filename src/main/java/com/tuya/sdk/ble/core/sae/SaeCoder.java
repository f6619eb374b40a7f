/*
 * Builds the byte frames sent to the SAE devices over BLE: each public method fixes a command id,
 * a count and, for writes, a payload, then hands them to generateWriteCmd or
 * generateCustomReadCmd. Both builders wrap a body in the same header, FF FF followed by one byte
 * holding the body length. Writes mark the body with FF 10 and carry data; reads mark it with FF
 * 43 and carry only the count. In the shown callers the count is in two-byte units: two data bytes
 * go with 1, four with 2 and eight with 4. Several commands pass an empty id array, which leaves
 * the id out of the frame.
 */
package com.tuya.sdk.ble.core.sae;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class SaeCoder {

    public static byte[] readLock() {
        return SaeCoder.generateCustomReadCmd(
                new byte[]{
                        0x0,
                        0x1,
                }, 4
        );
    }


    /**
     * Builds the same frame as readDeviceSeq.
     */
    public static byte[] readSeq() {
        return SaeCoder.generateCustomReadCmd(
                new byte[]{
                        0x10,
                        0x40
                }, 1);
    }

    /**
     * The sequence number goes in one unit at id 10 40, the id that readSeq reads.
     */
    public static byte[] writeSeq(int seq) {
        byte[] bytes = ByteUtil.intToByte2(seq);
        return SaeCoder.generateWriteCmd(
                new byte[]{
                        0x10,
                        0x40
                },
                1,
                bytes);
    }

    /** Takes the device's ID lock: the lock id into the four registers at 0x0001 that readLock reads. */
    public static byte[] writeLock() {
        return generateWriteCmd(new byte[]{0x0, 0x1}, 4,
                new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x11, 0x22});
    }

    /** Gives the ID lock back: zeros into the lock registers. */
    public static byte[] unlock() {
        return generateWriteCmd(new byte[]{0x0, 0x1}, 4, new byte[8]);
    }

    public static byte[] switchOnOff(boolean switchOn) {
        // On is sent as 00 01 and off as 00 00, in the single unit at 90 08 that readSwitch reads
        // back.
        return generateWriteCmd(
                new byte[]{(byte) 0x90, 0x08},
                1,
                switchOn ? new byte[]{(byte) 0x00, (byte) 0x01} :
                        new byte[]{(byte) 0x00, (byte) 0x00});
    }

    public static byte[] readSwitch() {
        return generateCustomReadCmd(new byte[]{(byte) 0x90, 0x08}, 1);
    }

    //如果按照每个数据长度发送 有些是4个有些是2个
    public static byte[] getFirmwareVersion() {
        return generateCustomReadCmd(new byte[]{}, 4);
    }

    /**
     * 0 复位   1 保持状态
     */
    public static byte[] resetControl(int reset) {
        byte[] bytes = ByteUtil.int2twoBytes(reset);
        return generateWriteCmd(new byte[]{0x00, 0x08}, 1, bytes);
    }

    public static byte[] modeSet(int mode) {
        byte[] bytes1 = ByteUtil.int2twoBytes(mode);
        return generateWriteCmd(new byte[]{0x10, 0x41}, 1, bytes1);
    }

    public static byte[] siLabsMaxBrightness(int maxBrightness) {
        byte[] bytes1 = ByteUtil.int2twoBytes(maxBrightness);
        // Max and min brightness both use an empty id, so their frames differ only in the value.
        return generateWriteCmd(new byte[]{}, 1, bytes1);
    }

    public static byte[] siLabsMinBrightness(int minBrightness) {
        byte[] bytes1 = ByteUtil.int2twoBytes(minBrightness);
        return generateWriteCmd(new byte[]{}, 1, bytes1);
    }

    public static byte[] siLabsGetMinBrightness() {
        // siLabsGetMinBrightness and siLabsGetMaxBrightness build identical frames.
        return generateCustomReadCmd(new byte[]{}, 1);
    }

    public static byte[] siLabsGetMaxBrightness() {
        return generateCustomReadCmd(new byte[]{}, 1);
    }

    public static byte[] siLabGetBrightness() {
        return generateCustomReadCmd(new byte[]{(byte) 0x90, 0xc}, 1);
    }

    public static byte[] siLabDimmerGetSwitch() {
        return generateCustomReadCmd(new byte[]{(byte) 0x90, 0xe}, 1);
    }

    public static byte[] siLabsSetBrightness(int brightnessPercent) {
        byte[] bytes =ByteUtil.int2twoBytes(brightnessPercent);
        // Writes the percentage unscaled to 90 0C; dimmerBrightness writes the same id but
        // multiplies by 100 first.
        return generateWriteCmd(new byte[]{(byte) 0x90, 0xc}, 1, bytes);
    }


    public static byte[] modeGet() {
        return generateCustomReadCmd(new byte[]{0x10, 0x41}, 1);
    }

    /**
     * indicate when on
     */
    public static byte[] indicatorON(boolean enabled) {
        // When enabled the payload is empty, so the data-length byte is 0 while the count stays 1;
        // when disabled the payload is 00 00.
        return generateWriteCmd(
                new byte[]{0x10, 0x44}, 1, enabled ?
                        new byte[]{} :
                        new byte[]{0x00, 0x00});
    }

    public static byte[] indicatorForSiLabs(int indicator) {
        byte[] bytes1 = ByteUtil.int2twoBytes(indicator);
        return generateWriteCmd(
                new byte[]{0x10, 0x42}, 1, bytes1);
    }

    public static byte[] getIndicatorForSiLabs() {
        return generateCustomReadCmd(
                new byte[]{0x10, 0x42}, 1);
    }


    /**
     * indicate when off
     */
    public static byte[] indicatorOFF(boolean enabled) {
        // Enabled sends 00 10 and disabled sends 00 00, into id 10 45, which getIndicatorOFF
        // reads.
        return generateWriteCmd(new byte[]{0x10, 0x45}, 1, enabled ?
                new byte[]{0x00, 0x10} :
                new byte[]{0x00, 0x00});
    }

    public static byte[] getIndicatorON() {
        return generateCustomReadCmd(new byte[]{0x10, 0x44}, 1);
    }

    public static byte[] getIndicatorOFF() {
        return generateCustomReadCmd(new byte[]{0x10, 0x45}, 1);
    }

    public static byte[] dimmerBrightness(int brightness) {
        // The value is scaled by 100 before encoding, so 50 becomes 5000; inputs above 655 give
        // more than 65535, which cannot fit in two bytes.
        byte[] bytes = ByteUtil.int2twoBytes(brightness * 100);
        return generateWriteCmd(new byte[]{(byte) 0x90, 0xc}, 1, bytes);
    }

    public static byte[] readDeviceSeq() {
        return generateCustomReadCmd(new byte[]{0x10, 0x40}, 1);
    }

    //延时时间后恢复
    public static byte[] setTimerOffDelay(int delayTime) {
        byte[] bytes1 = ByteUtil.intToByte4(delayTime);
        return generateWriteCmd(new byte[]{}, 2, bytes1);
    }

    //关闭后 多少时间后恢复
    public static byte[] setTimerOffDelayAfterOff(int delayTime) {
        byte[] bytes1 = ByteUtil.intToByte4(delayTime);
        // Builds the same frame as setTimerOffDelay for the same value, since both use an empty id
        // and a count of 2.
        return generateWriteCmd(new byte[]{}, 2, bytes1);
    }

    public static byte[] getTimerOffDelayAfterOff() {
        // getTimerOffDelay, getTimerOffDelayAfterOff and readTime all build this same frame.
        return generateCustomReadCmd(new byte[]{}, 2);
    }

    //延时时间后恢复
    public static byte[] getTimerOffDelay() {
        return generateCustomReadCmd(new byte[]{}, 2);
    }

    //使能 时间功能
    public static byte[] enableTimerFun(boolean enable) {
        return generateWriteCmd(new byte[]{}, 1, enable ?
                new byte[]{(byte) 0x00, (byte) 0x01} :
                new byte[]{(byte) 0x00, (byte) 0x00});
    }

    //使能 时间功能
    public static byte[] getEnableTimerFun() {
        return generateCustomReadCmd(new byte[]{}, 1);
    }

    //读取时间
    public static byte[] readTime() {
        return generateCustomReadCmd(new byte[]{}, 2);
    }

    //设置时间
    public static byte[] setTime(int time) {
        byte[] bytes1 = ByteUtil.intToByte4(time);
        return generateWriteCmd(new byte[]{}, 2, bytes1);
    }

    public static byte[] setTimeZone(int timeZone) {
        byte[] bytes1 = ByteUtil.intToByte2(timeZone);
        return generateWriteCmd(new byte[]{}, 1, bytes1);
    }

    //设备名称, 最多 6 字节
    public static byte[] writeDeviceName(String name) {
        byte[] bytes = ByteUtil.stringToByte(name);
        // Names longer than six bytes are cut to their first six.
        if (bytes.length > 6) {
            bytes = ByteUtil.subByte(bytes, 0, 6);
        }
        // The count rounds up to whole units: 5 bytes give (5 + 1) / 2 = 3, 6 bytes give 3 and 1
        // byte gives 1.
        return generateWriteCmd(new byte[]{}, (bytes.length + 1) / 2, bytes);
    }

    public static byte[] readDeviceName() {
        return generateCustomReadCmd(new byte[]{}, 6);
    }

    public static byte[] bleImageToZigbeeImage() {
        // Writes 00 0D to id 00 08, the same id that resetControl writes.
        return generateWriteCmd(new byte[]{(byte) 0x0, 0x08}, 1,
                new byte[]{(byte) 0x00, (byte) 0x0d});
    }

    /**
     * 写命令: FFFF + 长度 + FF10 + cmdIds + dataLen(2 字节) + data 长度(1 字节) + data
     *
     * @param cmdIds   命令 id, 为空时用 0000
     * @param dataLen  数据长度
     * @param data     数据
     */
    public static byte[] generateWriteCmd(byte[] cmdIds, int dataLen, byte[] data) {
        // A null id becomes 00 00; an empty array is not null and adds no bytes.
        if (cmdIds == null) {
            cmdIds = new byte[]{0x00, 0x00};
        }
        // Null data is sent as zero bytes, with 0 in the data-length byte.
        if (data == null) {
            data = new byte[0];
        }
        List<byte[]> all = new ArrayList<>();
        // dataLen is the caller's unit count; the byte after it holds the actual payload length,
        // cast to a byte.
        byte[] dataLenSm = ByteUtil.intToByte2(dataLen);
        byte[] realDataSm = new byte[]{(byte) data.length};
        all.add(new byte[]{(byte) 0xFF, (byte) 0x10});
        all.add(cmdIds);
        all.add(dataLenSm);
        all.add(realDataSm);
        all.add(data);
        byte[] cmd = ByteUtil.mergeByteList(all);
        // If merging gives null, the header counts an empty body.
        byte[] dataLength = cmd == null ? new byte[]{} : cmd;
        // Example for switchOnOff(true), assuming intToByte2 yields two bytes: FF 10, 90 08, the
        // count, 02 and 00 01 make 9 bytes, so the frame starts FF FF 09. The cast keeps only the
        // low eight bits of the body length.
        return ByteUtil.mergeBytes(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) dataLength.length}, dataLength);
    }

    //自定义命令
    public static byte[] generateCustomReadCmd(byte[] cmdIds, int dataLen) {
        // Unlike a write, a read has no payload or data-length byte; a null id becomes 00 00 in
        // the same way.
        byte[] msgBodyList = cmdIds == null ? new byte[]{0x00, 0x00} : cmdIds;
        List<byte[]> all = new ArrayList<>();
        byte[] dataLenSm = ByteUtil.intToByte2(dataLen);
        all.add(new byte[]{(byte) 0xFF, (byte) 0x43});
        all.add(msgBodyList);
        all.add(dataLenSm);
        byte[] cmd = ByteUtil.mergeByteList(all);
        byte[] dataLength = cmd == null ? new byte[]{} : cmd;
        // Example for readSwitch, assuming intToByte2 yields two bytes: FF 43, 90 08 and the count
        // make 6 bytes, so the frame begins FF FF 06.
        return ByteUtil.mergeBytes(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) dataLength.length}, dataLength);
    }

}
