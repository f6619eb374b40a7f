/*
 * Builds the countdown query 0x10 0x25 followed by the mode byte, ignoring params.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x25
 */
public class GetCountdownAction extends SocketAction {

    /**
     * Unlike most actions here, this constructor takes mode as a boolean and passes it to the
     * matching SocketAction constructor.
     */
    public GetCountdownAction(String devId, String mac,boolean mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{0x10, 0x25, mode});
    }
}
