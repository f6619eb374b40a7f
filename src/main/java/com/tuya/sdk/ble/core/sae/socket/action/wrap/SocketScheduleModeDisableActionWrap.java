/*
 * Reads one side's current schedule mode. For two of the listed mode types it answers with a new
 * mode command instead of a result. The mode-get action runs first and its DP map is merged. The
 * reply then selects one of three outcomes: a null command for a failed or short reply, a 9-byte
 * command that copies reply bytes 3 to 5, or the reply passed on unchanged.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketModeGetAction;

import java.util.LinkedHashMap;

/***
 *  0X00: 定时关闭组合
    0X01: 单次组合
    0X02: 循环组合-周期
    0X03: 循环组合-工作日
    0X04: 循环组合-周末
    0X05: 循环组合-每天
    0X06: 循环组合-依照hic_mode指令
 */

public class SocketScheduleModeDisableActionWrap extends SocketAction {
    public SocketScheduleModeDisableActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs, Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketScheduleModeDisableActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
                                               Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketModeGetAction(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                dpMapAppend(currentDPs);

                if (!bytes0Is0x00(data)) {
                    callback.command(null);
                    return;
                }

                // Byte 10 is read below for mode 0x02, so any reply shorter than 11 bytes is
                // rejected before indexing.
                if (data.length < 11) {
                    callback.command(null);
                    return;
                }


                byte modeType = data[1];

                if (modeType == 0x02) {
                    // Byte 10 is flipped. A reply with 0x01 there sends 0x00 in the fourth command
                    // byte, and any other value sends 0x01.
                    int currentOffset = data[10] == 0x01 ? 0x01 : 0x00;
                    byte[] setModeCMD = {0x10, 0x3C, leftOrRight, (byte) (currentOffset ^ 0x01), data[3], data[4], data[5], 0x01, 0x00};
                    callback.command(setModeCMD);
                } else if (modeType == 0x06) {
                    // Mode 0x06 gets a fixed 0x04 in the fourth command byte. The rest of the
                    // command matches the 0x02 case.
                    byte[] setModeCMD = {0x10, 0x3C, leftOrRight, 0x04, data[3], data[4], data[5], 0x01, 0x00};
                    callback.command(setModeCMD);
                } else {
                    // For any other mode nothing is sent, and the unchanged reply becomes the
                    // result.
                    callback.result(data);
                }


            }
        }).exec();
    }
}
