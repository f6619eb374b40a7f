/*
 * Reads the schedule table for one side and turns the raw reply into DP entries. A single
 * schedule-get action runs. When its reply passes bytes0Is0x00, the bytes after the first one are
 * split into 44-byte records. Each record yields an enable flag and a 13-byte time value written
 * as a hex string, both keyed by side and schedule index. Those entries are merged through
 * dpMapAppend. The raw reply then goes to the caller.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketScheduleGetAction;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;

public class SocketScheduleGetActionWrap extends SocketAction {

    public SocketScheduleGetActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                       Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketScheduleGetActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
                                       Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketScheduleGetAction(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                if (bytes0Is0x00(data)) {
                    int length = data.length;
                    double schedule = (length - 1);
                    double scheduleLength = 44;

                    // Only whole 44-byte records are parsed, and trailing bytes are dropped. For
                    // example, an 89-byte reply gives (89-1)/44 = 2 records, and a 60-byte reply
                    // gives floor(59/44) = 1.
                    int times = (int) Math.floor(schedule / scheduleLength);

                    LinkedHashMap<String, Object> realDPs = new LinkedHashMap<>();
                    for (int i = 0; i < times; i++) {
                        // Each record is two 22-byte halves. For example, record 1 starts at 1+44
                        // = 45 and its second half starts at 67.
                        int iOneStart = i * 22 * 2 + 1;
                        int iTwoStart = iOneStart + 22;

                        int scheduleIndex = data[iOneStart] & 0xFF;
                        // Any byte other than 0x01 counts as off.
                        boolean isOn = data[iOneStart + 1] == 0x01;

                        // The time value takes fixed offsets from both halves. First come bytes 2
                        // and 3 of each half, interleaved. Then come byte 12 and bytes 17 to 21 of
                        // the first half. Last come bytes 19 to 21 of the second half.
                        byte[] timeBytes = new byte[13];

                        timeBytes[0] = data[iOneStart + 2];
                        timeBytes[1] = data[iTwoStart + 2];

                        timeBytes[2] = data[iOneStart + 3];
                        timeBytes[3] = data[iTwoStart + 3];

                        timeBytes[4] = data[iOneStart + 12];

                        timeBytes[5] = data[iOneStart + 17];

                        timeBytes[6] = data[iOneStart + 18];

                        timeBytes[7] = data[iOneStart + 19];

                        timeBytes[8] = data[iOneStart + 20];

                        timeBytes[9] = data[iOneStart + 21];

                        timeBytes[10] = data[iTwoStart + 19];

                        timeBytes[11] = data[iTwoStart + 20];

                        timeBytes[12] = data[iTwoStart + 21];

                        realDPs.put(getScheduleEnableKeyByIndex(scheduleIndex), isOn);

                        String keys = getScheduleKeyByIndex(scheduleIndex);
                        realDPs.put(keys, ByteUtil.bytesToHexString(timeBytes));
                    }
                    // Only the parsed entries are merged. The map handed back by the inner get
                    // action is not appended here.
                    dpMapAppend(realDPs);
                }
                // This runs for a failed reply too, so the caller gets the raw data either way. In
                // that case no DPs are added.
                callback.result(data);
            }
        }).exec();
    }

    /**
     * Side 0 maps schedule index n to key 132+n, and any other side maps it to 164+n. For example,
     * index 2 on side 0 gives "134".
     */
    private String getScheduleKeyByIndex(int index) {
        int dpTableIndexInit = leftOrRight == 0 ? 132 : 164;
        return String.valueOf(dpTableIndexInit + index);
    }

    /**
     * Each enable key sits one below its schedule key. For example, index 2 on side 0 gives "133",
     * and on side 1 it gives "165".
     */
    private String getScheduleEnableKeyByIndex(int index) {
        int dpTableIndexInit = leftOrRight == 0 ? 131 : 163;
        return String.valueOf(dpTableIndexInit + index);
    }

}
