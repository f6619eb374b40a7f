/*
 * Builds the fixed status query 0x10 0x40; params and mode are not used.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x40
 */
public class GetStatusAction extends SocketAction {

    public GetStatusAction(String devId, String mac,byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{0x10, 0x40});
    }
}
