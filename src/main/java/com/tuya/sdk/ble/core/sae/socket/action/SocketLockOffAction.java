/*
 * Builds a non-null, empty command. exec therefore still registers the action, arms the 10-second
 * timeout and writes a zero-length payload. The dpMap and side are not used.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketLockOffAction extends SocketAction {

    public SocketLockOffAction(String address,
                               boolean isLeft,
                               LinkedHashMap<String, Object> dpMap,
                               SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketLockOffAction(String address,
                               byte leftOrRight,
                               LinkedHashMap<String, Object> dpMap,
                               SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        callback.command(new byte[]{});
    }

}
