/*
 * Encodes a name as UTF-8 and writes it into five fixed 8-byte blocks with zero padding. Each
 * block is a four-word write, stepping the address by 4 from 0x1002. The action is locked.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserNameSetAction extends WiserAction {

    public WiserNameSetAction(String name, WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        this.setTag("WiserNameSetAction");

        List<byte[]> cmds = new ArrayList<>();

        // Any name bytes past 40 are never copied, so longer names are cut off.
        byte[] rawName = name.getBytes(StandardCharsets.UTF_8);

        for (int i = 0; i < 5; i++) {
            byte[] nameBytes = new byte[8];
            Arrays.fill(nameBytes, (byte)0x0);
            // For a 10-byte name: i=0 copies 8 bytes, and i=1 copies 2 bytes from offset 8. For
            // i=2 the length is max(0, min(8, -6)) = 0 and the start is min(16, 10), so the block
            // stays all zeros.
            System.arraycopy(rawName, Math.min(i * 8, rawName.length), nameBytes, 0, Math.max(0, Math.min(8, rawName.length - i * 8)));
            // The count 0x04 means four two-byte words, which equals the 8-byte block.
            cmds.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(0x1002 + i * 4), 0x04, nameBytes));
        }
        this.setCommand(ByteUtil.byteListToArrays(cmds));
    }
}
