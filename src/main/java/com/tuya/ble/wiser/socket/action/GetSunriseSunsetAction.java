/*
 * Builds the fixed query 0x10 0x2c that reads back the sunrise and sunset table;
 * SocketTimeAllGetActionWrap decodes the reply into 5-byte records.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

/**
 * 0x2c 获取日出日落表
 */
public class GetSunriseSunsetAction extends SocketAction {

    public GetSunriseSunsetAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(new byte[]{0x10, 0x2c});
    }
}
