/*
 * Builds a command carrying a table of official sunrise and sunset times for the location reported
 * by TuyaSdk, in the default time zone. getSunriseSunset samples the current year every 16 days
 * from 1 January. getCommand sends the result immediately and ignores dpIds.
 */
package com.tuya.sdk.ble.core.sae.socket.action;

import com.tuya.sdk.ble.core.sae.sunrisesunset.SunriseSunsetCalculator;
import com.tuya.sdk.ble.core.sae.sunrisesunset.dto.Location;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class SocketSunriseSunsetSetAction extends SocketAction {


    public SocketSunriseSunsetSetAction(String address, boolean leftpa, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftpa, dpIds, callback);
    }

    public SocketSunriseSunsetSetAction(String address, byte leftOrRight, LinkedHashMap<String, Object> dpIds, Callback callback) {
        super(address, leftOrRight, dpIds, callback);
    }

    private static byte[] getSunriseSunset() {
        Location location = new Location(TuyaSdk.getLatitude(), TuyaSdk.getLongitude());
        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getDefault().getID());

        // Starting at midnight on 1 January of the current year fixes the sample dates, whatever
        // day the command is built.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DATE, 1);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);


        // The 23 samples, 16 days apart, span 352 days after the first and so reach late December.
        // Each entry is its index byte followed by the two times converted by
        // parseMinuteFromHHmmToByte2.
        byte[][] bytes = new byte[23][];
        for (int i = 0; i < 23; i++) {
            String sunrise = calculator.getOfficialSunriseForDate(calendar);
            String sunset = calculator.getOfficialSunsetForDate(calendar);

            // The date advances only after both times have been read, so entry 0 is 1 January and
            // entry 1 is 17 January.
            calendar.add(Calendar.DAY_OF_MONTH, 16);

            // The leading byte is the loop index, 0 to 22, rather than the calendar's month field.
            byte[] month = new byte[]{(byte) i};
            byte[] sunriseByte = ByteUtils.parseMinuteFromHHmmToByte2(sunrise);
            byte[] sunsetByte = ByteUtils.parseMinuteFromHHmmToByte2(sunset);
            bytes[i] = ByteUtil.mergeBytes(month, sunriseByte, sunsetByte);
        }

        // The entries are joined in loop order behind the two-byte prefix 0x10 0x2D.
        return ByteUtil.mergeBytes(new byte[]{0x10, 0x2D}, ByteUtil.mergeBytes(bytes));
    }

    @Override
    protected void getCommand(LinkedHashMap<String, Object> dpIds, CommandCallback callback) {
        byte command[] = getSunriseSunset();
        callback.command(command);
    }
}
