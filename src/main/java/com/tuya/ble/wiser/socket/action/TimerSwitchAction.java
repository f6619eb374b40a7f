/*
 * Sets a switch timer in two steps. An AckAction reads the current state, and its reply supplies
 * the timer type, a default duration and a cycle flag. Params may override these before a
 * nine-byte 0x10, 0x3c command is built.
 */
package com.tuya.ble.wiser.socket.action;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

import unnamed.ByteUtils3;

public class TimerSwitchAction extends SocketAction {
    public TimerSwitchAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        new AckAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] lastBytes, @Nullable LinkedHashMap<String, Object> childParams) {
                mergeParams(childParams);
                // A null or empty reply, or one whose first byte is nonzero, ends the exchange
                // with a null response before anything else is read.
                if (!isSuccess(lastBytes)) {
                    callback.onWritten(null);
                    return;
                }
                byte[] result = null;
                // If the reply has seven bytes or fewer, or params is empty, result stays null.
                if (lastBytes != null && lastBytes.length > 6) {
                    byte[] timer;
                    if (childParams != null && childParams.containsKey("timer")) {
                        // A "timer" parameter must be an Integer and is packed with
                        // ByteUtils3.intToBytes3. Otherwise reply bytes 3 to 5 are reused, and
                        // they are replaced by 5 * 60 = 300 when their ByteUtils3.sum is not
                        // positive.
                        timer = ByteUtils3.intToBytes3((int) childParams.get("timer"));
                    } else {
                        timer = new byte[]{lastBytes[3], lastBytes[4], lastBytes[5]};
                        if (ByteUtils3.sum(timer) <= 0) timer = ByteUtils3.intToBytes3(5 * 60);
                    }
                    byte timerType = lastBytes[1];
                    boolean existsAction = false;
                    // switchMode overrides the default. Without it, types 0x00 to 0x02 mean true
                    // and every other type means false.
                    if (childParams != null && childParams.containsKey("switchMode")) {
                        existsAction = (boolean) childParams.get("switchMode");
                    } else if (timerType == 0x00 || timerType == 0x01 || timerType == 0x02) {
                        existsAction = true;
                    } else if (timerType == 0x04 || timerType == 0x06) {
                        existsAction = false;
                    }

                    boolean isCycle = false;
                    if (lastBytes.length > 10 && lastBytes[10] == 1) isCycle = true;

                    // on is 2 for timerOn true, 1 for false and 0 when the key is absent. A cyclic
                    // reply with existsAction false and no timerOn forces on to 2.
                    int on = 0;
                    if (childParams != null && childParams.containsKey("timerOn")) {
                        if ((boolean) childParams.get("timerOn")) on = 2;
                        else on = 1;
                    }
                    if (isCycle && !existsAction && on == 0) on = 2;

                    if (childParams != null && childParams.size() > 0) {
                        // Example: type 0x01 with existsAction true gives 0x00 after mode when
                        // reply byte 10 is 1, and 0x01 otherwise. With existsAction false it gives
                        // 0x04. Types other than 0x00, 0x01, 0x02, 0x04 and 0x06 leave result
                        // null.
                        if (timerType == 0x00 || timerType == 0x01 || timerType == 0x04) {
                            result = new byte[]{0x10, 0x3c, mode, (byte) (existsAction ? (isCycle ? 0x00 : 0x01) : 0x04), timer[0], timer[1], timer[2], 0, (byte) on};
                        } else if (timerType == 0x02 || timerType == 0x06) {
                            // For types 0x02 and 0x06 the cycle flag is not used: byte 3 is 0x02
                            // when existsAction is true and 0x06 when it is false.
                            result = new byte[]{0x10, 0x3c, mode, (byte) (existsAction ? 0x02 : 0x06), timer[0], timer[1], timer[2], 0, (byte) on};
                        }
                    }
                }
                callback.onWritten(result);
            }
        }).send();
    }
}
