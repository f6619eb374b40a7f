/*
 * Removes a schedule while the device is locked, then runs the mode-fix wrapper. Lock-on, schedule
 * removal, lock-off and mode-fix run one after another, each from the previous callback and each
 * given the previous step's DP map. The first three steps also merge their maps through
 * dpMapAppend. Only the lock-on reply gates the chain. The caller gets the mode-fix reply as the
 * result, or a null command when lock-on fails.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketScheduleRemoveAction;

import java.util.LinkedHashMap;

public class SocketScheduleRemoveActionWrap extends SocketAction {

    public SocketScheduleRemoveActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                          Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    public SocketScheduleRemoveActionWrap(String mac, byte index, LinkedHashMap<String, Object> currentDPs,
                                          Callback callback) {
        super(mac, index, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketLockOnAction(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                dpMapAppend(currentDPs);
                // Removal needs a non-empty lock-on reply whose first byte is zero. Otherwise
                // nothing more is sent.
                if (data != null && data.length > 0 && data[0] == 0) {

                    new SocketScheduleRemoveAction(address, leftOrRight, currentDPs, new Callback() {
                        @Override
                        public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                            dpMapAppend(currentDPs);

                            // Lock-off follows the removal whatever the removal reply was, so a
                            // lock taken above is released.
                            new SocketLockOffAction(address, leftOrRight, currentDPs, new Callback() {
                                @Override
                                public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                    dpMapAppend(currentDPs);

                                    // Mode-fix starts only once lock-off has answered, so the
                                    // schedule reread sees the table after removal. The lock-off
                                    // reply itself is not checked.
                                    new SocketScheduleModeFixActionWrap(address, leftOrRight, currentDPs, new Callback() {
                                        @Override
                                        public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                            // The mode-fix map is not merged here, and only its
                                            // reply is passed up.
                                            callback.result(data);
                                        }
                                    }).exec();

                                }
                            }).exec();
                        }
                    }).exec();

                } else {
                    // A failed lock-on ends the chain with a null command.
                    callback.command(null);
                }
            }
        }).exec();
    }
}
