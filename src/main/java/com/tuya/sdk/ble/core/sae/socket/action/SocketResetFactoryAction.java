/*
 * Sends the fixed frame 0x10 0x30 with no side byte and ignores dpMap. The reply or timeout is
 * delivered by SocketAction.onNotify.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketResetFactoryAction extends SocketAction {

    public SocketResetFactoryAction(String address,
                                    boolean isLeft,
                                    LinkedHashMap<String, Object> dpMap,
                                    SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketResetFactoryAction(String address,
                                    byte leftOrRight,
                                    LinkedHashMap<String, Object> dpMap,
                                    SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        // The same two bytes are sent whatever side or map is given.
        callback.command(new byte[]{0x10, 0x30});
    }

}
