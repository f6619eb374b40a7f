/*
 * Builds the fixed two-byte query 0x10 0x41; neither params nor the constructor's mode appear in
 * the frame.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x41
 */
public class GetPowerStatusAction extends SocketAction {

    public GetPowerStatusAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{0x10, 0x41});
    }
}
