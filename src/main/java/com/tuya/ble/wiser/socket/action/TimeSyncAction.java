/*
 * Sends the current Unix time in whole seconds, packed with ByteUtils3.toIntBytes and with no
 * command prefix. Joining it to an empty array leaves just those bytes.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

import unnamed.ByteUtils3;

public class TimeSyncAction extends SocketAction {
    public TimeSyncAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(ByteUtils3.concat(new byte[]{}, ByteUtils3.toIntBytes((int) (System.currentTimeMillis() / 1000))));
    }
}
