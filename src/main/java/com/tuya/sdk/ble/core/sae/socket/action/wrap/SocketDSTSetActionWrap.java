/*
 * Chains three device actions in order: a lock-on, then SocketDSTSetAction, then a lock-off, each
 * started only from the previous step's callback. All three use this action's address and
 * leftOrRight, and every step's returned dpIds are merged into this action through dpMapAppend.
 * The caller gets the lock-off reply.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketDSTSetAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;

import java.util.LinkedHashMap;

public class SocketDSTSetActionWrap extends SocketAction {

    public SocketDSTSetActionWrap(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketDSTSetActionWrap(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        new SocketLockOnAction(address, leftOrRight, dpIds, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                dpMapAppend(dpIds);
                // A null, empty or non-0x00 first byte in the lock-on reply ends the chain here.
                // Null is handed to the command callback, and neither the DST set nor the lock-off
                // is sent.
                if (response != null && response.length > 0 && response[0] == 0x00) {
                    new SocketDSTSetAction(address, leftOrRight, dpIds, new Callback() {
                        @Override
                        public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                            dpMapAppend(dpIds);
                            // The lock-off follows the DST step without any check of its reply, so
                            // it runs whether or not that step reported success.
                            new SocketLockOffAction(address, leftOrRight, dpIds, new Callback() {
                                @Override
                                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                                    dpMapAppend(dpIds);
                                    // Only the final lock-off reply is delivered; the DST reply
                                    // itself is not passed on.
                                    callback.result(response);
                                }
                            }).exec();
                        }
                    }).exec();
                } else {
                    callback.command(null);
                }
            }
        }).exec();
    }
}
