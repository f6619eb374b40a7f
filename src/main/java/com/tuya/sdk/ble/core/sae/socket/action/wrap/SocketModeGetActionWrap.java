/*
 * Reads one side's mode from the device and converts the reply into data-point entries, choosing
 * keys by whether leftOrRight is 0x00. Status byte 1 decides how much of the reply is decoded. For
 * some statuses a schedule read through SocketScheduleGetActionWrap follows, and its reply
 * replaces the mode reply passed to the caller. Entries are merged through dpMapAppend before the
 * caller is answered.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketModeGetAction;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;

public class SocketModeGetActionWrap extends SocketAction {


    public SocketModeGetActionWrap(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketModeGetActionWrap(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    @Override
    public void getCommand(final LinkedHashMap<String, Object> dpIds, CommandCallback callback) {

        new SocketModeGetAction(address, leftOrRight, dpIds, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                // Replies rejected by bytes0Is0x00, and accepted replies shorter than 10 bytes, go
                // to the caller unparsed, with no entries added.
                if (bytes0Is0x00(response)) {
                    if (response == null || response.length < 10) {
                        callback.result(response);
                        return;
                    }
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();

                    // leftOrRight 0x00 selects keys 1, 7, 108 and 112; any other value selects 2,
                    // 8, 109 and 115.
                    boolean leftOn = leftOrRight == 0x00;

                    // Byte 9 equal to 0x01 stores true and 0x02 stores false; any other value adds
                    // no key.
                    byte value = response[9];
                    if (value == 0x01 || value == 0x02) {
                        map.put(leftOn ? "108" : "109", value == 0x01);
                    }
                    // Statuses 0x00 and 0x01 set the switch key directly to true and false
                    // respectively, and finish here without further reads.
                    if (response[1] == 0x00) {
                        map.put(leftOn ? "1" : "2", true);
                        dpMapAppend(map);
                        callback.result(response);
                    } else if (response[1] == 0x01) {
                        map.put(leftOn ? "1" : "2", false);
                        dpMapAppend(map);
                        callback.result(response);
                    } else {
                        // For every other status, the switch key comes from byte 10 being 0x01.
                        map.put(leftOn ? "1" : "2", response[10] == 0x01);

                        // Statuses 0x04 and 0x06 carry a 3-byte count in bytes 3 to 5, decoded by
                        // byte3ToInt, and also set the flag key to true.
                        if (response[1] == 0x04 || response[1] == 0x06) {
                            byte[] countdownByte4 = new byte[]{response[3], response[4], response[5]};
                            int countdown = ByteUtil.byte3ToInt(countdownByte4);

                            map.put(leftOn ? "7" : "8", countdown);
                            map.put(leftOn ? "112" : "115", true);

                        }

                        dpMapAppend(map);
                        // The map is merged before the schedule read starts, so it is kept even
                        // though the caller receives the schedule reply. Status 0x06 takes both
                        // the count path and the schedule path.
                        if (response[1] == 0x02 || response[1] == 0x06) {
                            SocketScheduleGetActionWrap scheduleGetAction = new SocketScheduleGetActionWrap(address, leftOrRight, dpIds, new Callback() {
                                @Override
                                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                                    dpMapAppend(dpIds);
                                    callback.result(response);
                                }
                            });
                            scheduleGetAction.exec();
                        } else {
                            callback.result(response);
                        }
                    }
                } else {
                    callback.result(response);
                }
            }
        }).exec();

    }
}
