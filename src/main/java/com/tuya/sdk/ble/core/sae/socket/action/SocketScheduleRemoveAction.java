/*
 * Removes one schedule slot pair on one side with a 0x10 0x2F frame. The "index" key is 1-based
 * here.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketScheduleRemoveAction extends SocketAction {

    public SocketScheduleRemoveAction(String address,
                                   boolean isLeft,
                                   LinkedHashMap<String, Object> dpMap,
                                   SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketScheduleRemoveAction(String address,
                                   byte leftOrRight,
                                   LinkedHashMap<String, Object> dpMap,
                                   SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        // Without an "index" entry, command(null) ends the action at once with null data and
        // nothing is written.
        if (dpMap != null && dpMap.containsKey("index")) {
            int index = (int) dpMap.get("index");

            byte[] command = new byte[5];
            command[0] = (byte) 0x10;
            command[1] = (byte) 0x2F;
            command[2] = leftOrRight;
            // Slots are (index - 1) * 2 and (index - 1) * 2 + 1, kept to 8 bits; for example,
            // index 1 gives 0 and 1, and index 3 gives 4 and 5.
            command[3] = (byte) ((index - 1) * 2 & 0xFF);
            command[4] = (byte) ((index - 1) * 2 + 1&0xFF);
            callback.command(command);
        } else {
            callback.command(null);
        }
    }

}
