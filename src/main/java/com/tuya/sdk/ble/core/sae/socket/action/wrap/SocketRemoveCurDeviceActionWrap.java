/*
 * Removes the current device while the device is locked. Three actions are chained through nested
 * callbacks: lock-on, then the remove action, then lock-off, and each one starts only from the
 * previous one's callback. Each step's DP map is merged through dpMapAppend and then passed to the
 * next step. The caller gets the lock-off reply through result, or a null command when lock-on
 * fails.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketRemoveCurDeviceAction;

import java.util.LinkedHashMap;

public class SocketRemoveCurDeviceActionWrap extends SocketAction {

    public SocketRemoveCurDeviceActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                           Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketRemoveCurDeviceActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
                                           Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketLockOnAction(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                dpMapAppend(currentDPs);
                // The chain continues only when lock-on replied with at least one byte and that
                // first byte is zero. A null or empty reply, or any non-zero first byte, goes to
                // the else branch, so neither remove nor lock-off is sent.
                if (data != null && data.length > 0 && data[0] == 0) {

                    new SocketRemoveCurDeviceAction(address, leftOrRight, currentDPs, new Callback() {
                        @Override
                        public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                            dpMapAppend(currentDPs);

                            // Lock-off is sent whatever the remove step returned, because this
                            // code never inspects the remove reply.
                            new SocketLockOffAction(address, leftOrRight, currentDPs, new Callback() {
                                @Override
                                public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                    dpMapAppend(currentDPs);
                                    // The caller receives the lock-off reply here, not the remove
                                    // reply.
                                    callback.result(data);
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
