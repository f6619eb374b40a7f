/*
 * Builds an unlocked continuous read that fetches the device name in five block reads, with an
 * interval of 300 set between them.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserContinuousReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class WiserNameGetAction extends WiserContinuousReadAction {

    public WiserNameGetAction(WiserReadResponse response) {
        super(response);
        this.setLockRequest(false);
        this.setTag("WiserNameGetAction");
        this.setInterval(300);

        List<byte[]> cmdList = new ArrayList<>(30);


        // Each read asks for 4 words at 0x1002, 0x1006, 0x100A, 0x100E and 0x1012. That is 20
        // words, or 40 bytes, the same layout the name set action writes.
        for (int i = 0; i < 5; i++) {
            cmdList.add(SaeCoder.generateCustomReadCmd(ByteUtil.intToByte2(0x1002 + i * 4), 4));
        }

        this.setCommand(ByteUtil.byteListToArrays(cmdList));
    }
}
