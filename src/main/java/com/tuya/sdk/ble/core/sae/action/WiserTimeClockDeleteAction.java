/*
 * Clears one timer slot with a locked single write of two zero bytes to the slot's first address.
 * WiserTimeClockSetAction writes its enable value of 3 or 1 to that same address.
 */
package com.tuya.sdk.ble.core.sae.action;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.utils.ByteUtil;

public class WiserTimeClockDeleteAction extends WiserAction {
    /**
     * 壁扫删除定时器指令
     */
    public WiserTimeClockDeleteAction(int timerNo, WiserResponse response) {
        super(response);
        this.setLockRequest(true);
        //每个定时器占 16 个地址，从 7000 开始
        int timerIndex = 0x7000 + 16 * (timerNo - 1);
        //0000
        byte value = 0;
        byte v2 = 0;
        byte[] date = {value, v2};
        // Only one address, the slot's first, is written; the rest of the slot's 16 addresses keep
        // their values.
        byte[] delBft = SaeCoder.generateWriteCmd(ByteUtil.intToByte2(timerIndex), 1, date);
        this.setCommand(delBft);
        setTag("WiserTimeClockDeleteAction");
    }
}
