/*
 * Syncs all time settings to the device and then reads them back. SocketTimeAllSyncActionWrap runs
 * first, and SocketTimeAllGetActionWrap follows inside its callback only if bytes0Is0x00 accepts
 * the sync's response. A rejected sync ends with callback.command(null) and no read. Otherwise the
 * read's response goes to callback.result.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;

import java.util.LinkedHashMap;

public class SocketTimeAllSyncAndUploadActionWrap extends SocketAction {
    public SocketTimeAllSyncAndUploadActionWrap(String address, boolean singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }

    public SocketTimeAllSyncAndUploadActionWrap(String address, byte singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }


    @Override
    public void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        new SocketTimeAllSyncActionWrap(address, leftOrRight, dpMap, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                if (!bytes0Is0x00(response)) {
                    callback.command(null);
                    return;
                }

                // The read appends the decoded timezone, time, "dst" and "sunrise_sunset" entries,
                // so those values come from after the write.
                new SocketTimeAllGetActionWrap(address, leftOrRight, dpMap, new Callback() {
                    @Override
                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                        dpMapAppend(dpMap);
                        callback.result(response);
                    }
                }).exec();
            }
        }).exec();
    }
}
