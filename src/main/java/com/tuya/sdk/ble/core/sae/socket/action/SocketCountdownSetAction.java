/*
 * Sets a countdown on one side of the socket in two steps. It first reads the current state with
 * SocketModeGetAction and then writes a 9-byte 0x10 0x3C frame built from that reply. The dpMap
 * keys "timer", "switchMode" and "timerOn" override the time, on state and countdown flag read
 * from the device. Any reply error, a short reply, an empty dpMap or an unhandled mode yields a
 * null command, which ends the action with null data.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;

public class SocketCountdownSetAction extends SocketAction {

    public SocketCountdownSetAction(String address,
                                    boolean isLeft,
                                    LinkedHashMap<String, Object> dpMap,
                                    SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketCountdownSetAction(String address,
                                    byte leftOrRight,
                                    LinkedHashMap<String, Object> dpMap,
                                    SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> inputDpMap, CommandCallback callback) {
        // The mode read runs first and uses the same map; the outer write and its timeout start
        // only once this read has completed.
        new SocketModeGetAction(address, leftOrRight, inputDpMap, new SocketAction.Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                // 如果报错不进一步处理
                if (!bytes0Is0x00(data)) {
                    // A null reply, including the read's timeout, or a non-zero status ends the
                    // outer action with null data and nothing is written.
                    callback.command(null);
                    return;
                }

                byte[] command = null;
                // The reply needs at least 7 bytes, because the stored countdown is read from
                // data[3..5].
                if (data != null && data.length > 6) {
                    byte[] timeIntput = null;
                    if (dpMap != null && dpMap.containsKey("timer")) {
                        // The "timer" value must be an Integer; it is given in seconds, as the 5 *
                        // 60 default shows, and is packed into 3 bytes.
                        timeIntput = ByteUtil.intToByte3((int) dpMap.get("timer"));
                    } else {
                        // 输入倒计时
                        timeIntput = new byte[]{data[3], data[4], data[5]};
                        // 倒计时时间为0则传入默认5分钟
                        if (ByteUtil.byte3ToInt(timeIntput) <= 0) {
                            timeIntput = ByteUtil.intToByte3(5 * 60);
                        }
                    }

                    // Byte 1 of the reply is the current mode, which selects the frame layout
                    // below.
                    byte mode = data[1];
                    boolean currentOn = false;
                    // Without a "switchMode" key, modes 0, 1 and 2 count as on and every other
                    // mode counts as off.
                    if (dpMap != null && dpMap.containsKey("switchMode")) {
                        currentOn = (boolean) dpMap.get("switchMode");
                    } else {
                        if (mode == (byte) 0x00 || mode == (byte) 0x01 || mode == (byte) 0x02) {
                            currentOn = true;
                        }
                    }
                    // 输入锁状态
                    int lockInput = 0;
                    // The lock flag is read only when the reply has more than 10 bytes and
                    // data[10] is 1.
                    if (data.length > 10 && data[10] == (byte) 0x01) {
                        lockInput = 1;
                    }

                    // 输入倒计时状态
                    int countdownOnInput = 0;
                    // Countdown flag: 0 means the key is absent, 1 means timerOn is false and 2
                    // means timerOn is true.
                    if (dpMap != null && dpMap.containsKey("timerOn")) {
                        if ((boolean) dpMap.get("timerOn")) {
                            countdownOnInput = 2;
                        } else {
                            countdownOnInput = 1;
                        }
                    }

                    // With the lock set, the switch off and no timerOn given, the flag is forced
                    // to 2; for example, mode 4 with data[10] = 1 and no keys yields 2.
                    if (lockInput != 0 && !currentOn && countdownOnInput == 0) {
                        countdownOnInput = 2;
                    }

                    // An empty map leaves command null, so nothing is written.
                    if (dpMap == null || dpMap.size() <= 0) {
                    } else {
                        // For modes 0, 1 and 4, byte 3 is 0x00 when on and locked, 0x01 when on
                        // and unlocked, and 0x04 when off; for example, mode 1 with no keys and no
                        // lock gives 0x01.
                        if (mode == (byte) 0x00 || mode == (byte) 0x01 || mode == (byte) 0x04) {//预约
                            command = new byte[9];
                            command[0] = (byte) 0x10;
                            command[1] = (byte) 0x3C;
                            command[2] = leftOrRight;
                            command[3] = currentOn ? (lockInput != 0 ? (byte) 0x00 : (byte) 0x01) : (byte) 0x04;
                            command[4] = timeIntput[0];
                            command[5] = timeIntput[1];
                            command[6] = timeIntput[2];
                            command[7] = 0;
                            command[8] = (byte) countdownOnInput;
                        } else if (mode == (byte) 0x02 || mode == (byte) 0x06) {//延时
                            command = new byte[9];
                            command[0] = (byte) 0x10;
                            command[1] = (byte) 0x3C;
                            command[2] = leftOrRight;
                            command[3] = currentOn ? (byte) 0x02 : (byte) 0x06;
                            command[4] = timeIntput[0];
                            command[5] = timeIntput[1];
                            command[6] = timeIntput[2];
                            command[7] = 0;
                            command[8] = (byte) countdownOnInput;
                        }
                    }
                }
                // Passes the built frame, or null, back to SocketAction.exec.
                callback.command(command);
            }
        }).exec();
    }

}
