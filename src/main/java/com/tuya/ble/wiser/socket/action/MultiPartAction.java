/*
 * Sends the caller-supplied firstPart and secondPart joined in that order after an empty leading
 * array, so the payload is the two parts back to back.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ByteUtils3;

public class MultiPartAction extends SocketAction {
    /**
     * Both parts are public and are read only when buildCommand runs, so any change made before
     * send() is what gets written.
     */
    public byte[] firstPart;
    public byte[] secondPart;

    public MultiPartAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, byte[] firstPart, byte[] secondPart, Callback callback) {
        super(devId, mac, recover, params, callback);
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        List<byte[]> list = new ArrayList<>();
        // The empty leading array adds no bytes: parts of 2 and 3 bytes give a 5-byte payload.
        list.add(new byte[]{});
        list.add(firstPart);
        list.add(secondPart);
        byte[] result = ByteUtils3.concatAll(list);
        callback.onWritten(result);
    }
}
