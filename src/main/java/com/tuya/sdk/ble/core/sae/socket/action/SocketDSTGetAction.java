/*
 * Requests the device's daylight-saving settings with the fixed frame 0x10 0x2B; the reply reaches
 * callbacks through SocketAction's notify path.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketDSTGetAction extends SocketAction {

    public SocketDSTGetAction(String address,
                              boolean isLeft,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketDSTGetAction(String address,
                              byte leftOrRight,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        // Neither dpMap nor the side byte is used.
        callback.command(new byte[]{0x10, 0x2B});
    }

}
