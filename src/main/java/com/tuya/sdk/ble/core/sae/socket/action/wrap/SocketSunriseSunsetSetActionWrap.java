/*
 * Writes the sunrise and sunset data inside a lock window: LockOn runs first,
 * SocketSunriseSunsetSetAction runs only after LockOn succeeds, and LockOff runs last. Each step
 * is created inside the previous step's callback, so they run in order and the outcome arrives
 * later through callback.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketSunriseSunsetSetAction;

import java.util.LinkedHashMap;

public class SocketSunriseSunsetSetActionWrap extends SocketAction {
    public SocketSunriseSunsetSetActionWrap(String address, boolean singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }

    public SocketSunriseSunsetSetActionWrap(String address, byte singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }


    @Override
    public void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        new SocketLockOnAction(address, leftOrRight, dpMap, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                // Only a non-null, non-empty response whose first byte is 0 lets the set step run.
                // Anything else skips both the set and LockOff and calls command(null).
                if (response != null && response.length > 0 && response[0] == 0) {
                    new SocketSunriseSunsetSetAction(address, leftOrRight, dpMap, new Callback() {
                        @Override
                        public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                            dpMapAppend(dpMap);

                            // LockOff is sent regardless of the set step's response, which is
                            // never inspected.
                            new SocketLockOffAction(address, leftOrRight, dpMap, new Callback() {
                                @Override
                                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                    dpMapAppend(dpMap);

                                    // The result handed back is LockOff's response, and the set
                                    // step's own response bytes are not passed on.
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
