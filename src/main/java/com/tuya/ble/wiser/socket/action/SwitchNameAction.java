/*
 * Sends 0x10, 0x26 and the mode byte, then the switch_name parameter converted with
 * ByteUtils3.stringToBytes.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

import unnamed.ByteUtils3;

public class SwitchNameAction extends SocketAction {
    public SwitchNameAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        // String.valueOf makes a missing key the text "null", and that text is sent as the name.
        String switch_name = String.valueOf(params.get("switch_name"));
        byte[] bytes = ByteUtils3.stringToBytes(switch_name);
        byte[] result = ByteUtils3.concat(new byte[]{0x10, 0x26, mode}, bytes);
        callback.onWritten(result);
    }
}
