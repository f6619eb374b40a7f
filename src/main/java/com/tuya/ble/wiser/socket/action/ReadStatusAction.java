/*
 * Sends the fixed bytes 0x10, 0x24 and ignores params and mode.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class ReadStatusAction extends SocketAction {
    public ReadStatusAction(String devId, String mac, boolean recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    /**
     * Shorthand that passes recover true, which the boolean base constructor maps to mode 0.
     */
    public ReadStatusAction(String devId, String mac, LinkedHashMap<String, Object> params, Callback callback) {
        this(devId, mac, true, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] lastBytes = new byte[]{0x10, 0x24};
        callback.onWritten(lastBytes);
    }
}
