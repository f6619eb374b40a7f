/*
 * Changes only the switch byte of an existing schedule pair: it reads the pair from the device
 * first, then resends it with that byte replaced. The command is produced asynchronously, inside
 * the callback of SocketScheduleGetAction, and it uses the same 3-byte prefix and 47-byte length
 * that SocketScheduleSetAction builds.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class SocketScheduleSwitchAction extends SocketAction {

    public SocketScheduleSwitchAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketScheduleSwitchAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }


    /**
     * Without both "index" and "switch", no read is made and null is passed straight to the
     * callback.
     */
    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        byte[] command = null;

        if (dpIds != null && dpIds.containsKey("index") && dpIds.containsKey("switch")) {
            new SocketScheduleGetAction(address, leftOrRight, dpIds, new Callback() {
                @Override
                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                    dpMapAppend(dpIds);

                    // The switch value is taken from the map delivered with the read response,
                    // after that map has been merged through dpMapAppend.
                    byte switchValue = (byte) ((boolean) dpIds.get("switch") ? 1 : 0);
                    byte[] data = null;
                    // A 45-byte reply is one leading byte plus two 22-byte records. Dropping that
                    // byte leaves 44, so offsets 1 and 23 are the switch byte of each record. Any
                    // other length sends null.
                    if (response != null && response.length == 45) {
                        data = Arrays.copyOfRange(response, 1, response.length);
                        data[1] = switchValue;
                        data[23] = switchValue;

                        data = ByteUtil.mergeBytes(new byte[]{0x10, 0x12, leftOrRight}, data);
                    }
                    callback.command(data);
                }
            }).exec();
        } else {
            callback.command(command);
        }
    }
}
