/*
 * Flips an existing schedule's switch without the caller supplying its contents: it reads the item
 * with GetScheduleItemAction, patches the switch byte in both slot records, and writes them back
 * as a 0x12 command. The write is built only inside the read's callback, so it always follows the
 * reply.
 */
package com.tuya.ble.wiser.socket.action;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.LinkedHashMap;

import unnamed.ByteUtils3;

/**
 * 0x12
 */
public class SetScheduleSwitchAction extends SocketAction {

    public SetScheduleSwitchAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        if (params == null || !params.containsKey("index") || !params.containsKey("switch")) {
            callback.onWritten(null);
            return;
        }

        new GetScheduleItemAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> outParams) {
                mergeParams(outParams);
                // The new state is taken from the read's outParams rather than from this call's
                // params.
                boolean switchOn = (boolean) outParams.get("switch");
                byte switchByte = (byte) (switchOn ? 1 : 0);
                byte[] command = null;

                // A 45-byte reply is one leading byte plus two 22-byte records. Dropping byte 0
                // leaves 44 bytes in which offsets 1 and 23 are each record's switch byte, the
                // same layout SetScheduleItemAction writes.
                if (response != null && response.length == 45) {
                    byte[] valueBytes = Arrays.copyOfRange(response, 1, response.length);
                    valueBytes[1] = switchByte;
                    valueBytes[23] = switchByte;
                    command = ByteUtils3.concat(new byte[]{0x10, 0x12, mode}, valueBytes);
                }

                // Any reply of a different length produces a null command.
                callback.onWritten(command);
            }
        }).send();
    }
}
