/*
 * Sends the current time as a single 4-byte value produced by intToByte4, with no prefix in front
 * of it.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;

public class SocketTimeSetAction extends SocketAction {

    public SocketTimeSetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketTimeSetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        // Milliseconds are divided by 1000 and truncated to whole seconds before the int cast, so
        // 5,999 ms gives 5. Merging with an empty array adds no bytes.
        byte[] command = ByteUtil.mergeBytes(new byte[]{}, ByteUtil.intToByte4((int) (System.currentTimeMillis() / 1000)));
        callback.command(command);
    }
}
