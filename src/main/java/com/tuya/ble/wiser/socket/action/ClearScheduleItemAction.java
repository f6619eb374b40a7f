/*
 * Builds the 0x2f command that clears one local schedule, given a 1-based index; if params lack an
 * index, the callback gets null instead.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x2f
 */
public class ClearScheduleItemAction extends SocketAction {

    public ClearScheduleItemAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        /**
         * 输入本地定时的索引号，索引号必须大于 0， 从1 开始
         */
        if (params != null && params.containsKey("index")) {
            int index = (int) params.get("index");
            // Each index covers two slots, offset down by one: index 1 sends slot bytes 0 and 1,
            // and index 3 sends 4 and 5.
            callback.onWritten(new byte[]{0x10, 0x2f, mode, (byte) (((index - 1) * 2) & 0xFF), (byte) (((index - 1) * 2 + 1) & 0xFF)});
        } else {
            callback.onWritten(null);
        }
    }
}
