/*
 * Builds the three-byte command 0x10, 0x3e plus the mode byte and passes it straight to the write
 * path. SwitchChannelAction and TimerSwitchAction send it first and read its reply.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

public class AckAction extends SocketAction {
    public AckAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] lastBytes = new byte[]{0x10, 0x3e, mode};
        callback.onWritten(lastBytes);
    }
}
