/*
 * Reads back one timer slot as 12 unlocked read frames. Their start addresses and lengths follow
 * the fields that WiserTimeClockSetAction writes. Each frame asks for one or two addresses, so
 * replies arrive field by field in slot order.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class WiserTimeClockGetAction extends WiserReadAction {
    /**
     * 壁扫读取定时器指令
     *
     * @param timerId timerId
     */
    public WiserTimeClockGetAction(int timerId, WiserReadResponse response) {
        super(response);
        this.setLockRequest(false);
        setTag("WiserTimeClockSetAction");
        // For example, timerId 2 gives 0x7000 + 16 = 0x7010; the reads cover offsets 0 to 14 and
        // never offset 15.
        int startAddress = 0x7000 + 16 * (timerId - 1);
        List<byte[]> bytes = new ArrayList<>();
        // Offsets 0, 1 and 2 hold the enable value and the open and close loop types written by
        // the set action.
        byte[] b1 = SaeCoder.generateCustomReadCmd(ByteUtil.int2twoBytes(startAddress), 1);
        byte[] b2 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 1), 1);
        byte[] b3 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 2), 1);
        bytes.add(b1);
        bytes.add(b2);
        bytes.add(b3);

        // Offsets 3 and 4 are the two words the set action clears to zero, and offset 5 holds the
        // bit-reversed week cycle.
        byte[] b4 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 3), 1);
        byte[] b5 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 4), 1);
        bytes.add(b4);
        bytes.add(b5);
        byte[] b6 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 5), 1);
        bytes.add(b6);

        // A two-address read at offset 6 matches the 4-byte value written there, so offset 7 needs
        // no read of its own.
        byte[] b7 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 6), 2);
        bytes.add(b7);

        // Offset 8 holds the reversed month mask; offsets 9 and 11 each hold a 4-byte open or
        // close time, so both are read with length 2.
        byte[] b8 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 8), 1);
        bytes.add(b8);
        byte[] b9 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 9), 2);
        bytes.add(b9);
        byte[] b10 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 11), 2);
        bytes.add(b10);

        // Offsets 13 and 14 hold the open and close delay values.
        byte[] b11 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 13), 1);
        bytes.add(b11);
        byte[] b12 = SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(startAddress + 14), 1);
        bytes.add(b12);

        this.setCommand(ByteUtil.byteListToArrays(bytes));
    }
}
