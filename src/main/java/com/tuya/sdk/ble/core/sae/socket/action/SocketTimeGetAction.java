/*
 * Answers with an empty command and ignores dpIds, so no prefix or payload bytes are produced.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import java.util.LinkedHashMap;

public class SocketTimeGetAction extends SocketAction {

    public SocketTimeGetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketTimeGetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    /**
     * A zero-length array is passed rather than null, whereas the other actions here pass null
     * when no command could be built.
     */
    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        byte command[] = new byte[]{};
        callback.command(command);
    }
}
