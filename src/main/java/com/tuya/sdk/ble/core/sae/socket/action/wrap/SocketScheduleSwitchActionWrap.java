/*
 * Applies a schedule-switch change as one chained action. It runs the full time sync first, then
 * LockOn, SocketScheduleSwitchAction and LockOff, and finally one of two schedule-mode wraps
 * chosen by the "switch" entry. Each step is created only inside the previous step's
 * onActionReceived, so the steps run strictly in order and getCommand returns before any of them
 * finishes. Each step's map goes to dpMapAppend. When bytes0Is0x00 returns false after the sync,
 * LockOn or LockOff step, the chain ends with callback.command(null) instead of callback.result.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOffAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketLockOnAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketScheduleSwitchAction;

import java.util.LinkedHashMap;

public class SocketScheduleSwitchActionWrap extends SocketAction {
    /**
     * Both constructors only forward to SocketAction. The nested steps below are built from the
     * inherited address and leftOrRight, not from these arguments directly.
     */
    public SocketScheduleSwitchActionWrap(String address, boolean singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }

    public SocketScheduleSwitchActionWrap(String address, byte singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }


    @Override
    public void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        // The full time sync runs before any schedule step: the timezone, time, DST and
        // sunrise-sunset set wraps.
        new SocketTimeAllSyncActionWrap(address, leftOrRight, dpMap, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                // A false bytes0Is0x00 stops the chain here. command(null) is called and none of
                // the later steps are created.
                if (!bytes0Is0x00(response)) {
                    callback.command(null);
                    return;
                }

                new SocketLockOnAction(address, leftOrRight, dpMap, new Callback() {
                    @Override
                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                        dpMapAppend(dpMap);
                        if (!bytes0Is0x00(response)) {
                            callback.command(null);
                            return;
                        }

                        new SocketScheduleSwitchAction(address, leftOrRight, dpMap, new Callback() {
                            @Override
                            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                // The schedule-switch response is not checked, so LockOff is sent
                                // whatever it returned. Only LockOff's status decides whether the
                                // mode step runs.
                                dpMapAppend(dpMap);

                                new SocketLockOffAction(address, leftOrRight, dpMap, new Callback() {
                                    @Override
                                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                        dpMapAppend(dpMap);
                                        if (!bytes0Is0x00(response)) {
                                            callback.command(null);
                                            return;
                                        }

                                        // The mode wrap is picked from the map passed to this
                                        // callback. A "switch" entry holding true runs
                                        // SocketScheduleModeEnableActionWrap, and a missing or
                                        // false entry runs SocketScheduleModeFixActionWrap. The
                                        // value must be a Boolean: a null value under the key
                                        // throws NullPointerException on unboxing, and any other
                                        // type throws ClassCastException.
                                        if (dpMap.containsKey("switch") && (boolean) dpMap.get("switch")) {
                                            new SocketScheduleModeEnableActionWrap(address, leftOrRight, dpMap, new SocketAction.Callback() {
                                                @Override
                                                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                                    dpMapAppend(dpMap);
                                                    // The mode wrap's response, not LockOff's, becomes
                                                    // this action's result.
                                                    callback.result(response);
                                                }
                                            }).exec();
                                        } else {
                                            new SocketScheduleModeFixActionWrap(address, leftOrRight, dpMap, new SocketAction.Callback() {
                                                @Override
                                                public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                                    dpMapAppend(dpMap);
                                                    callback.result(response);
                                                }
                                            }).exec();
                                        }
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
