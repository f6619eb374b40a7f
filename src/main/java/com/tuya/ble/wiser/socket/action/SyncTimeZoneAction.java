/*
 * Sends 0x10, 0x3b followed by the local time zone offset in minutes from DateTimeUtils, packed
 * with ByteUtils3.toShortBytes.
 */
package com.tuya.ble.wiser.socket.action;

import java.util.LinkedHashMap;

import unnamed.ByteUtils3;
import unnamed.DateTimeUtils;

public class SyncTimeZoneAction extends SocketAction {
    public SyncTimeZoneAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        // The offset is read when buildCommand runs, not at construction, so it reflects the zone
        // in effect at send time.
        int tz_min = DateTimeUtils.getTimeZoneOffsetMinutes();
        byte[] lastBytes = ByteUtils3.concat(new byte[]{0x10, 0x3b}, ByteUtils3.toShortBytes(tz_min));
        callback.onWritten(lastBytes);
    }
}
