/*
 * Factory-resets one side of the socket inside a lock-on and lock-off pair. The three actions run
 * in sequence from each other's callbacks. Each step receives the DP map of the step before it and
 * merges its own map through dpMapAppend. Only the lock-on reply can stop the chain.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketResetFactoryAction;

import java.util.LinkedHashMap;

public class SocketResetFactoryActionWrap extends SocketAction {

    public SocketResetFactoryActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs, Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketResetFactoryActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs, Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketLockOnAction(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                dpMapAppend(currentDPs);
                // Reset runs only when the lock-on reply is non-null, non-empty and starts with
                // zero. Any other reply skips both reset and lock-off.
                if (data != null && data.length > 0 && data[0] == 0) {

                    new SocketResetFactoryAction(address, leftOrRight, currentDPs, new Callback() {
                        @Override
                        public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                            dpMapAppend(currentDPs);

                            // Lock-off follows the reset without any check of the reset reply, so
                            // a lock taken above is released whatever the reset returned.
                            new SocketLockOffAction(address, leftOrRight, currentDPs, new Callback() {
                                @Override
                                public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                    dpMapAppend(currentDPs);
                                    // The result passed up is the lock-off reply, so the caller
                                    // never sees the reset reply.
                                    callback.result(data);
                                }
                            }).exec();
                        }
                    }).exec();

                } else {
                    // A failed lock-on produces a null command rather than a result.
                    callback.command(null);
                }
            }
        }).exec();
    }
}
