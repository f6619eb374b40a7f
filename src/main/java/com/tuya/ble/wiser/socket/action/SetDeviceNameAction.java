/*
 * Sends 0x10, 0x17 followed by the device_name parameter converted with ByteUtils3.stringToBytes.
 * No mode byte is included.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

import unnamed.ByteUtils3;

public class SetDeviceNameAction extends SocketAction {
    public SetDeviceNameAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        // String.valueOf turns a missing key into the text "null", which is then sent as the name.
        String device_name = String.valueOf(params.get("device_name"));
        byte[] bytes = ByteUtils3.stringToBytes(device_name);
        byte[] lastBytes = ByteUtils3.concat(new byte[]{0x10, 0x17}, bytes);
        callback.onWritten(lastBytes);
    }
}
