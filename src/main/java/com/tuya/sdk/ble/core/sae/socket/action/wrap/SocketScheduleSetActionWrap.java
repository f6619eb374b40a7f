/*
 * Writes a schedule for one side in a five-step chain: full time sync, lock-on, schedule set,
 * lock-off, then the mode-enable wrapper. Each step starts from the previous callback, receives
 * that step's DP map and merges it through dpMapAppend. The time-sync, lock-on and lock-off
 * replies must pass bytes0Is0x00, or the chain stops with a null command. The schedule-set reply
 * is not checked. On success the caller receives the mode-enable wrapper's reply as the result.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketScheduleSetAction;

import java.util.LinkedHashMap;

public class SocketScheduleSetActionWrap extends SocketAction {

    /**
     * The byte argument goes to the same (String, byte, map, callback) base constructor that the
     * other wrappers' index constructors use.
     */
    public SocketScheduleSetActionWrap(String macIndex, byte scheduleIndex,
                                       LinkedHashMap<String, Object> currentDPs, Callback callback) {
        super(macIndex, scheduleIndex, currentDPs, callback);
    }

    public SocketScheduleSetActionWrap(String mac, boolean side, LinkedHashMap<String, Object> currentDPs,
                                       Callback callback) {
        super(mac, side, currentDPs, callback);
    }

    @Override
    public void getCommand(LinkedHashMap<String, Object> localCopyCurrentDPs, CommandCallback callback) {
        new SocketTimeAllSyncActionWrap(address, leftOrRight, localCopyCurrentDPs, new Callback() {
            @Override
            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                dpMapAppend(currentDPs);

                // No lock has been requested yet, so a failed time sync ends with a null command
                // and nothing else is sent.
                if (!bytes0Is0x00(data)) {
                    callback.command(null);
                    return;
                }

                new SocketLockOnAction(address, leftOrRight, currentDPs, new Callback() {
                    @Override
                    public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                        dpMapAppend(currentDPs);

                        // A failed lock-on stops the chain before any schedule-set or lock-off is
                        // sent.
                        if (!bytes0Is0x00(data)) {
                            callback.command(null);
                            return;
                        }

                        new SocketScheduleSetAction(address, leftOrRight, currentDPs, new Callback() {
                            @Override
                            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                dpMapAppend(currentDPs);

                                // Lock-off runs whether or not the schedule-set reply succeeded,
                                // because that reply is never inspected.
                                new SocketLockOffAction(address, leftOrRight, currentDPs, new Callback() {
                                    @Override
                                    public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                        dpMapAppend(currentDPs);

                                        // A failed lock-off ends with a null command, so
                                        // mode-enable is skipped.
                                        if (!bytes0Is0x00(data)) {
                                            callback.command(null);
                                            return;
                                        }

                                        // Mode-enable runs only after lock-off has passed
                                        // bytes0Is0x00.
                                        new SocketScheduleModeEnableActionWrap(address, leftOrRight, currentDPs, new Callback() {
                                            @Override
                                            public void onActionReceived(byte[] data, LinkedHashMap<String, Object> currentDPs) {
                                                dpMapAppend(currentDPs);
                                                // The caller sees the mode-enable reply, not the
                                                // schedule-set or lock-off reply.
                                                callback.result(data);
                                            }
                                        }).exec();
                                    }
                                }).exec();
                            }
                        }).exec();
                    }
                }).exec();
            }
        }).exec();
    }
}
