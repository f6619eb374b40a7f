/*
 * Sends an empty payload. Because it is not null, the write, the notifier registration and the
 * timeout all still happen.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class IdleAction extends SocketAction {
    public IdleAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{});
    }
}
