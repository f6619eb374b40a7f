/*
 * Pushes all time settings to the device by chaining four set wraps in a fixed order: timezone,
 * time, DST, then sunrise-sunset. Each wrap starts inside the previous one's callback, and each
 * step's map goes to dpMapAppend. The timezone, time and sunrise-sunset wraps each run LockOn, a
 * set action and LockOff. If bytes0Is0x00 returns false after the timezone, time or DST step, the
 * chain stops with callback.command(null) and the later settings are not sent.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketTimeAllSyncActionWrap extends SocketAction {
    public SocketTimeAllSyncActionWrap(String address, boolean singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }

    public SocketTimeAllSyncActionWrap(String address, byte singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }


    @Override
    public void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        new SocketTimezoneSetActionWrap(address, leftOrRight, dpMap, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                // The status tested here is whatever the wrap passed to result. For the timezone
                // and time wraps, that is LockOff's response, not the set action's.
                if (!bytes0Is0x00(response)) {
                    callback.command(null);
                    return;
                }


                new SocketTimeSetActionWrap(address, leftOrRight, dpMap, new Callback() {
                    @Override
                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                        dpMapAppend(dpMap);
                        if (!bytes0Is0x00(response)) {
                            callback.command(null);
                            return;
                        }

                        new SocketDSTSetActionWrap(address, leftOrRight, dpMap, new Callback() {
                            @Override
                            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                dpMapAppend(dpMap);
                                if (!bytes0Is0x00(response)) {
                                    callback.command(null);
                                    return;
                                }

                                // The sunrise-sunset response is not checked here. It goes
                                // straight to result, so the caller sees it unfiltered.
                                new SocketSunriseSunsetSetActionWrap(address, leftOrRight, dpMap, new SocketAction.Callback() {
                                    @Override
                                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                        dpMapAppend(dpMap);
                                        callback.result(response);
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
