/*
 * Computes a year-long sunrise and sunset table for the SDK's current latitude and longitude and
 * the phone's default time zone, and wraps it as a 0x2d command. buildCommand just forwards what
 * the static buildSunTable returns, and neither params nor mode affect the frame.
 */
package com.tuya.ble.wiser.socket.action;

import com.tuya.sdk.ble.core.sae.sunrisesunset.SunriseSunsetCalculator;
import com.tuya.sdk.ble.core.sae.sunrisesunset.dto.Location;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;


/**
 * 0x2d 生成日出日落表
 */
public class GetAstroScheduleAction extends SocketAction {

    public GetAstroScheduleAction(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        byte[] command = buildSunTable();
        callback.onWritten(command);
    }

    /**
     * Static and reads no instance state, so the table can be built without constructing an
     * action.
     */
    public static byte[] buildSunTable() {
        Location currentLocation = new Location(TuyaSdk.getLatitude(), TuyaSdk.getLongitude());
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(currentLocation, TimeZone.getDefault().getID());
        Calendar calendar = Calendar.getInstance();

        // Moves to midnight on January 1 and keeps the current year from Calendar.getInstance().
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        byte[] month;
        byte[][] months = new byte[23][];

        // 23 entries, one every 16 days from January 1st
        for (int i = 0; i < 23; i++) {
            String sunrise = calculator.getOfficialSunriseForDate(calendar);
            String sunset = calculator.getOfficialSunsetForDate(calendar);
            // The date advances only after both times are read, so entry i describes January 1
            // plus 16 * i days.
            calendar.add(Calendar.DATE, 16);

            month = new byte[]{(byte) i};
            byte[] sunriseBytes = ByteUtils.parseMinuteFromHHmmToByte2(sunrise);
            byte[] sunsetBytes = ByteUtils.parseMinuteFromHHmmToByte2(sunset);

            // Each entry is its own number as one byte, followed by the sunrise encoding and then
            // the sunset encoding.
            months[i] = ByteUtil.mergeBytes(month, sunriseBytes, sunsetBytes);
        }

        byte[] table = ByteUtil.mergeBytes(months);
        // The frame is 0x10, 0x2d, then the 23 entries in order, with no mode byte.
        byte[] command = ByteUtil.mergeBytes(new byte[]{0x10, 0x2d}, table);
        return command;
    }
}
