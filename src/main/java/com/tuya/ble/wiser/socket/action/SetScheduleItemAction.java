/*
 * Turns a slot index and a 13-byte hex "value" string into a 0x12 write, which carries two 22-byte
 * slot records after the 0x10 0x12 mode header. If "switch" is absent, the switch flag defaults to
 * on. The callback gets null when index or value is missing, or when the hex string does not
 * decode to exactly 13 bytes.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

import com.tuya.sdk.ble.core.utils.ByteUtil;

/**
 * 0x12
 */
public class SetScheduleItemAction extends SocketAction {

    public SetScheduleItemAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] command = null;

        // 封装参数
        if (params != null && params.containsKey("index") && params.containsKey("value")) {
            // Any object is accepted here, because its string form is what gets decoded as hex.
            byte[] valueBytes = ByteUtil.hexStringToBytes(String.valueOf(params.get("value")));
            int index = (int) params.get("index");
            int switchOn = 1;
            if (params.containsKey("switch")) {
                // The cast fails with a ClassCastException if "switch" holds anything but a
                // Boolean.
                switchOn = ((boolean) params.get("switch")) ? 1 : 0;
            }

            if (valueBytes != null && valueBytes.length == 13) {
                // Both records are 22 bytes, so a full frame is 3 + 22 + 22 = 47 bytes.
                byte[] odd = new byte[11 + 11];
                byte[] even = new byte[11 + 11];

                // Slots follow index * 2 and index * 2 + 1, so index 2 writes slots 4 and 5.
                odd[0] = (byte) ((index * 2) & 0xFF);
                even[0] = (byte) ((index * 2 + 1) & 0xFF);
                odd[1] = (byte) switchOn;
                even[1] = (byte) switchOn;
                // Value bytes 0 to 3 alternate between the records: bytes 0 and 2 go to the first,
                // and bytes 1 and 3 to the second.
                odd[2] = valueBytes[0];
                even[2] = valueBytes[1];
                odd[3] = valueBytes[2];
                even[3] = valueBytes[3];
                // Positions 4 to 11 are zero in both records; new arrays already hold zeros, so
                // these writes only spell out the layout.
                odd[4] = 0;
                odd[5] = 0;
                odd[6] = 0;
                odd[7] = 0;
                odd[8] = 0;
                odd[9] = 0;
                odd[10] = 0;
                odd[11] = 0;
                even[4] = 0;
                even[5] = 0;
                even[6] = 0;
                even[7] = 0;
                even[8] = 0;
                even[9] = 0;
                even[10] = 0;
                even[11] = 0;
                // Both records share value byte 4, then the fixed bytes 127, -1, -1, -1 (0x7F 0xFF
                // 0xFF 0xFF), then value bytes 5 and 6.
                odd[12] = valueBytes[4];
                odd[13] = 127;
                odd[14] = -1;
                odd[15] = -1;
                odd[16] = -1;
                even[12] = valueBytes[4];
                even[13] = 127;
                even[14] = -1;
                even[15] = -1;
                even[16] = -1;
                odd[17] = valueBytes[5];
                odd[18] = valueBytes[6];
                even[17] = valueBytes[5];
                even[18] = valueBytes[6];
                // Only the last three bytes differ: the first record gets value bytes 7 to 9, and
                // the second gets 10 to 12.
                odd[19] = valueBytes[7];
                odd[20] = valueBytes[8];
                odd[21] = valueBytes[9];
                even[19] = valueBytes[10];
                even[20] = valueBytes[11];
                even[21] = valueBytes[12];

                command = ByteUtil.mergeBytes(new byte[]{0x10, 0x12, mode}, odd, even);
            }

            callback.onWritten(command);
        } else {
            callback.onWritten(null);
        }
    }
}
