/*
 * Asks the device for a value with the fixed command 0x10 0x3A. The command is built the same way
 * on every call and does not depend on dpIds.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketTimezoneGetAction extends SocketAction {

    public SocketTimezoneGetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketTimezoneGetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    /**
     * Nothing is read from dpIds, so a null map is accepted here.
     */
    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {

        byte command[] = new byte[]{0x10, 0x3A};
        callback.command(command);
    }
}
