/*
 * Builds a non-null, empty command, so the action goes through the full write path: registration,
 * the 10-second timeout and a zero-length write. The map and side are ignored.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketLockOnAction extends SocketAction {

    public SocketLockOnAction(String address,
                              boolean isLeft,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketLockOnAction(String address,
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
