/*
 * Sends two zero bytes, with no 0x10 prefix and no mode byte.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class ResetAction extends SocketAction {
    public ResetAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    /**
     * Shorthand that passes recover true, which the boolean base constructor turns into mode 0.
     */
    public ResetAction(String devId, String mac, LinkedHashMap<String, Object> params, Callback callback) {
        this(devId, mac, true, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] lastBytes = new byte[]{0x00, 0x00};
        callback.onWritten(lastBytes);
    }
}
