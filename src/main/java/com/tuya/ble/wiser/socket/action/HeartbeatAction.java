/*
 * Sends an empty, non-null payload, so SocketAction still writes it and waits for a notify or the
 * 10-second timeout.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class HeartbeatAction extends SocketAction {
    public HeartbeatAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, SocketAction.CommandCallback callback) {
        callback.onWritten(new byte[]{});
    }
}
