/*
 * Sends the fixed two-byte command 0x10, 0x36 with no mode byte, so the recover flag passed in
 * does not change the payload.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class ProbeAction extends SocketAction {
    public ProbeAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] lastBytes = new byte[]{0x10, 0x36};
        callback.onWritten(lastBytes);
    }
}
