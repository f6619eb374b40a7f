/*
 * Sends the fixed frame 0x00 0x00 to request device information. Unlike most actions, it can be
 * built without a side, and the side does not appear in the frame.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketGetDeviceInfoAction extends SocketAction {

    public SocketGetDeviceInfoAction(String address,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        // Without a side, this defaults to left, which is byte 0.
        this(address, true, dpMap, callback);
    }

    public SocketGetDeviceInfoAction(String address,
                              boolean isLeft,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketGetDeviceInfoAction(String address,
                                     byte leftOrRight,
                                     LinkedHashMap<String, Object> dpMap,
                                     SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        // The frame carries no side byte, so the chosen side does not change what is sent.
        callback.command(new byte[]{0x00, 0x00});
    }

}
