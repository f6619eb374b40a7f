/*
 * Builds the 0x11 schedule read: given an index, it asks for that item's two slots, and otherwise
 * it sends only the header and mode.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x11
 */
public class GetScheduleItemAction extends SocketAction {

    public GetScheduleItemAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        if (params != null && params.containsKey("index")) {
            int index = (int) params.get("index");
            // The index is used unshifted here, so index 0 reads slots 0 and 1 and index 2 reads
            // slots 4 and 5.
            callback.onWritten(new byte[]{0x10, 0x11, mode, (byte) ((index * 2) & 0xFF), (byte) ((index * 2 + 1) & 0xFF)});
            return;
        }
        callback.onWritten(new byte[]{0x10, 0x11, mode});
    }
}
