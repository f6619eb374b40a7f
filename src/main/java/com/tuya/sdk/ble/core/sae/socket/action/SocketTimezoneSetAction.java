/*
 * Sends the prefix 0x10 0x3B, followed by two bytes holding the value from
 * TimeZoneUtils.getTimeZoneIntValue() multiplied by 60.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;

import java.util.LinkedHashMap;

public class SocketTimezoneSetAction extends SocketAction {

    public SocketTimezoneSetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketTimezoneSetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        // The factor of 60 is applied before packing, so a value of 8 becomes 480 and -5 becomes
        // -300. intToByte2 then has to fit that product into two bytes.
        byte command[] = ByteUtil.mergeBytes(new byte[]{0x10, 0x3B}, ByteUtil.intToByte2(TimeZoneUtils.getTimeZoneIntValue() * 60));
        callback.command(command);
    }
}
