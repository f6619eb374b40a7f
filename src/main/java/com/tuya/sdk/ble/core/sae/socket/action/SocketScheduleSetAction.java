/*
 * Turns a schedule entry, given as a map with "index", "value" and an optional "switch", into one
 * command that holds two 22-byte records, and hands it to the given CommandCallback. The hex
 * string in "value" supplies most of the record bytes: the two records share some of them and
 * split the rest. Input that does not fit produces a null command.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;

public class SocketScheduleSetAction extends SocketAction {

    public SocketScheduleSetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketScheduleSetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    /**
     * Builds the command synchronously and calls the callback exactly once, passing null unless
     * every check below passes.
     */
    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        byte[] command = null;

        if (dpIds != null && dpIds.containsKey("index") && dpIds.containsKey("value")) {
            String value = String.valueOf(dpIds.get("value"));
            byte[] bytes = ByteUtil.hexStringToBytes(value);

            // The casts expect an Integer under "index" and a Boolean under "switch". Without a
            // "switch" key, both records are written with 1.
            int index = (int) dpIds.get("index");

            int switchValue = 1;
            if (dpIds.containsKey("switch")) {
                switchValue = (boolean) dpIds.get("switch") ? 1 : 0;
            }

            // The decoded value must be exactly 13 bytes long. Any other length, or a null result
            // from hexStringToBytes, leaves the command null.
            if (bytes != null && bytes.length == 13) {
                byte[] scheduleBytes1 = new byte[22];
                byte[] scheduleBytes2 = new byte[22];

                // The two records get consecutive slot numbers derived from index, so index 3
                // gives 6 and 7. The mask keeps only the low 8 bits, so index 128 wraps to 0 and
                // 1.
                scheduleBytes1[0] = (byte) ((index * 2) & 0xff);
                scheduleBytes2[0] = (byte) (((index * 2) + 1) & 0xff);

                scheduleBytes1[1] = (byte) (switchValue);
                scheduleBytes2[1] = (byte) (switchValue);

                // Value bytes 0 to 3 are interleaved between the records: bytes 0 and 2 go to the
                // first record, and bytes 1 and 3 go to the second.
                scheduleBytes1[2] = bytes[0];
                scheduleBytes2[2] = bytes[1];
                scheduleBytes1[3] = bytes[2];
                scheduleBytes2[3] = bytes[3];

                scheduleBytes1[4] = 0;
                scheduleBytes1[5] = 0;
                scheduleBytes1[6] = 0;
                scheduleBytes1[7] = 0;
                scheduleBytes1[8] = 0;
                scheduleBytes1[9] = 0;
                scheduleBytes1[10] = 0;
                scheduleBytes1[11] = 0;

                scheduleBytes2[4] = 0;
                scheduleBytes2[5] = 0;
                scheduleBytes2[6] = 0;
                scheduleBytes2[7] = 0;
                scheduleBytes2[8] = 0;
                scheduleBytes2[9] = 0;
                scheduleBytes2[10] = 0;
                scheduleBytes2[11] = 0;

                // Value byte 4, and later bytes 5 and 6, are copied into both records, at offsets
                // 12, 17 and 18.
                scheduleBytes1[12] = bytes[4];
                scheduleBytes2[12] = bytes[4];

                // Offsets 13 to 16 are fixed to 7F FF FF FF in both records, while offsets 4 to 11
                // stay zero.
                scheduleBytes1[13] = 0x7F;
                scheduleBytes1[14] = (byte) 0xFF;
                scheduleBytes1[15] = (byte) 0xFF;
                scheduleBytes1[16] = (byte) 0xFF;
                scheduleBytes2[13] = 0x7F;
                scheduleBytes2[14] = (byte) 0xFF;
                scheduleBytes2[15] = (byte) 0xFF;
                scheduleBytes2[16] = (byte) 0xFF;

                scheduleBytes1[17] = bytes[5];
                scheduleBytes1[18] = bytes[6];
                scheduleBytes2[17] = bytes[5];
                scheduleBytes2[18] = bytes[6];

                // The last three value bytes differ per record: bytes 7 to 9 end the first record
                // and bytes 10 to 12 end the second. This uses up all 13 input bytes.
                scheduleBytes1[19] = bytes[7];
                scheduleBytes1[20] = bytes[8];
                scheduleBytes1[21] = bytes[9];
                scheduleBytes2[19] = bytes[10];
                scheduleBytes2[20] = bytes[11];
                scheduleBytes2[21] = bytes[12];

                // A 3-byte prefix ending in leftOrRight, plus two 22-byte records, gives a 47-byte
                // command.
                command = ByteUtil.mergeBytes(new byte[]{0x10, 0x12, leftOrRight}, scheduleBytes1, scheduleBytes2);
            }
        }
        callback.command(command);
    }
}
