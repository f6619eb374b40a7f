/*
 * Sends an empty, non-null payload, so the exchange still goes through the write, the notifier and
 * the 10-second timeout.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class NoopAction extends SocketAction {
    public NoopAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{});
    }
}
