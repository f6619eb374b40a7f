package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserNameSetAction extends WiserAction {

    public WiserNameSetAction(String name, WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        this.setTag("WiserNameSetAction");

        List<byte[]> cmds = new ArrayList<>();

        byte[] nameBytes = new byte[8];
        Arrays.fill(nameBytes, (byte)0x0);

        for (int i = 0; i < 5; i++) {
            cmds.add(SaeCoder.generateWriteCmd(ByteUtil.intToByte2(0x1002 + i * 4), 0x04, nameBytes));
        }
        this.setCommand(ByteUtil.byteListToArrays(cmds));
    }
}
