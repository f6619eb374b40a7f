/*
 * Reads the mode for both sides one after the other by chaining two SocketModeGetActionWrap
 * instances, the first built with true and the second with false.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketModeGetAllActionWrap extends SocketAction {


    public SocketModeGetAllActionWrap(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketModeGetAllActionWrap(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    @Override
    public void getCommand(final LinkedHashMap<String, Object> dpIds, CommandCallback callback) {

        // The second read starts only from the first read's callback, so the two never overlap on
        // the device. Entries from both reads are merged into this action.
        SocketModeGetActionWrap modeGetActionWrap = new SocketModeGetActionWrap(address, true, dpIds, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                dpMapAppend(dpIds);
                SocketModeGetActionWrap getActionWrap2 = new SocketModeGetActionWrap(address, false, dpIds, new Callback() {
                    @Override
                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpIds) {
                        dpMapAppend(dpIds);
                        // Only the second reply is returned; the first reply is dropped once its
                        // entries have been appended.
                        callback.result(response);
                    }
                });

                getActionWrap2.exec();
            }
        });
        modeGetActionWrap.exec();
    }
}
