/*
 * Builds a daylight-saving schedule for the default time zone and sends it as one command.
 * buildSchedulePayload walks eleven consecutive years. It turns each year's transitions into
 * minute counts tagged with an on (0x3c) or off (0x00) action byte, then numbers the first twenty
 * entries and prefixes them with 0x10, 0x22.
 */
package com.tuya.ble.wiser.socket.action;

import com.tuya.sdk.ble.core.sae.time.FindDaylightTime;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ByteUtils3;

public class ScheduleAction extends SocketAction {

    public ScheduleAction(String devId, String mac, byte recover, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, recover, params, callback);
    }

    public static byte[] buildSchedulePayload() {
        Calendar now = Calendar.getInstance();
        int this_year = now.get(Calendar.YEAR);
        int csv_year = this_year - 1;
        // The expression csv_year + i + prev_year_offset starts two years before the current year,
        // so the eleven years run from two years back to eight years ahead.
        int prev_year_offset = -1;
        int total = 11;
        byte DST_ON_ACTION = 0x3c;
        byte DST_OFF_ACTION = 0x00;
        List<byte[]> dsts = new LinkedList<>();
        for (int i = 0; i < total; ++i) {
            FindDaylightTime.DaylightTime trans = FindDaylightTime.findDaylightTime(csv_year + i + prev_year_offset, now.getTimeZone());
            int start_minutes = 0;
            // Each transition value is divided by 60,000 and truncated to an int, so 120,000
            // becomes 2. A null transition stays 0.
            if (trans.beginDaylightTime != null) start_minutes = (int) (trans.beginDaylightTime / 1000 / 60);
            int end_minutes = 0;
            if (trans.endDaylightTime != null) end_minutes = (int) (trans.endDaylightTime / 1000 / 60);
            byte[] dst_on_time = ByteUtils3.toIntBytes(start_minutes);
            byte[] dst_off_time = ByteUtils3.toIntBytes(end_minutes);

            // If duration < 0, this is a southern hemisphere style DST.
            if (start_minutes <= end_minutes) {
                dsts.add(ByteUtils3.concat(dst_on_time, new byte[]{DST_ON_ACTION}));
                dsts.add(ByteUtils3.concat(dst_off_time, new byte[]{DST_OFF_ACTION}));
            } else {
                // When the start comes after the end, the off entry is added before the on entry,
                // but year zero adds only its on entry. The list therefore holds 22 or 21 entries,
                // which always covers the 20 read below.
                if (i != 0) dsts.add(ByteUtils3.concat(dst_off_time, new byte[]{DST_OFF_ACTION}));
                dsts.add(ByteUtils3.concat(dst_on_time, new byte[]{DST_ON_ACTION}));
            }
        }
        List<byte[]> data_set = new LinkedList<>();
        for (int i = 0; i < 20; ++i) {
            // Each record is its index byte, 0 to 19, followed by the time bytes and the action
            // byte.
            data_set.add(ByteUtils3.concat(new byte[]{(byte) i}, dsts.get(i)));
        }

        byte[] lastBytes = ByteUtils3.concat(new byte[]{0x10, 0x22}, ByteUtils3.concatArray(data_set.toArray(new byte[0][])));
        return lastBytes;
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        callback.onWritten(buildSchedulePayload());
    }
}
