/*
 * Requests a value from the device with the fixed two-byte command 0x10 0x2C. The entries in dpIds
 * play no part in it.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketSunriseSunsetGetAction extends SocketAction {

    public SocketSunriseSunsetGetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketSunriseSunsetGetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    /**
     * Answers synchronously, building a new array of the same two bytes on every call.
     */
    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {

        byte command[] = new byte[]{0x10, 0x2C};
        callback.command(command);
    }
}
