/*
 * Sends the phone's daylight-saving transitions to the device. getDST builds 0x10 0x22 followed by
 * ten 6-byte records, 62 bytes in all, covering five years from last year to three years ahead.
 * Each record is an index byte, a 4-byte begin or end value and the DST offset in minutes.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.sae.time.FindDaylightTime;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class SocketDSTSetAction extends SocketAction {

    public SocketDSTSetAction(String address,
                              boolean isLeft,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, isLeft, dpMap, callback);
    }

    public SocketDSTSetAction(String address,
                              byte leftOrRight,
                              LinkedHashMap<String, Object> dpMap,
                              SocketAction.Callback callback) {
        super(address, leftOrRight, dpMap, callback);
    }

    private static byte[] getDST() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The zone's savings in milliseconds become minutes; for example, 3600000 gives 60, and a
        // zone without DST gives 0.
        byte dstOffset = (byte) (timeZone.getDSTSavings() / 1000 / 60);// 夏令时偏移(分钟)
        byte[][] dst = new byte[10][6];
        for (int i = 0; i < 5; i++) {
            // year + i - 1 runs from the previous year (i = 0) to year + 3 (i = 4).
            FindDaylightTime.DaylightTime daylightTime = FindDaylightTime.findDaylightTime(year + i - 1, calendar.getTimeZone());
            // The transition time is divided by 1000 and 60 like the offset; a null transition is
            // sent as 0.
            int begin = daylightTime.beginDaylightTime != null ? (int) (daylightTime.beginDaylightTime / 1000 / 60) : 0;
            // Year i uses index 2i for its begin record and 2i + 1 for its end record, so the
            // indexes run from 0 to 9.
            dst[i * 2] = ByteUtil.mergeBytes(new byte[]{(byte) (i * 2)}, ByteUtil.intToByte4(begin), new byte[]{dstOffset});
            int end = daylightTime.endDaylightTime != null ? (int) (daylightTime.endDaylightTime / 1000 / 60) : 0;
            dst[i * 2 + 1] = ByteUtil.mergeBytes(new byte[]{(byte) (i * 2 + 1)}, ByteUtil.intToByte4(end), new byte[]{dstOffset});
        }
        return ByteUtil.mergeBytes(new byte[]{0x10, 0x22}, ByteUtil.mergeBytes(dst));
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        callback.command(getDST());
    }

}
