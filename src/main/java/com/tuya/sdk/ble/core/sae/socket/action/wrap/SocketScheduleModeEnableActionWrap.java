/*
 * Reads one side's schedule mode and, when a listed mode matches, builds a command that sets a
 * cyclic mode. The mode-get reply's DP map is merged first. A failed or too-short reply yields a
 * null command. Modes 0x00 to 0x02 map to a command carrying 0x02, and modes 0x04 and 0x06 map to
 * one carrying 0x06. Any other mode ends with the reply as the result. Each command copies reply
 * bytes 3 to 5 after the side byte.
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

public class SocketScheduleModeEnableActionWrap extends SocketAction {
    public SocketScheduleModeEnableActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                              Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketScheduleModeEnableActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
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

                // Only indexes up to 5 are read below, so ten bytes are enough here.
                if (data.length < 10) {
                    callback.command(null);
                    return;
                }

                byte modeType = data[1];

                // Mode 0x02 is also answered with 0x02, so a reply already in that mode still
                // produces a set command.
                if (modeType == 0x00 || modeType == 0x01 || modeType == 0x02) {
                    // 周期
                    byte[] setModeCMD = {0x10, 0x3C, leftOrRight, 0x02, data[3], data[4], data[5], 0x01, 0x00};
                    callback.command(setModeCMD);
                } else if (modeType == 0x04 || modeType == 0x06) {
                    // 依照hic_mode指令
                    byte[] setModeCMD = {0x10, 0x3C, leftOrRight, 0x06, data[3], data[4], data[5], 0x01, 0x00};
                    callback.command(setModeCMD);
                } else {
                    // Modes 0x03 and 0x05, and any value outside the table, produce no command.
                    // The reply goes to the caller as the result.
                    callback.result(data);
                }
            }
        }).exec();
    }
}
