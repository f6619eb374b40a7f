/*
 * Builds and caches byte tables that describe local time for the current device location and time
 * zone. The first table holds DST start and end times for ten years, taken from FindDaylightTime.
 * The second holds sunrise and sunset times sampled across the current year by
 * SunriseSunsetCalculator. The tables live in public fields of a shared instance. Each block is
 * filled on the first call that finds it null and is reused on later calls.
 */
package com.tuya.sdk.ble.core.sae.time;

import com.tuya.sdk.ble.core.sae.sunrisesunset.SunriseSunsetCalculator;
import com.tuya.sdk.ble.core.sae.sunrisesunset.dto.Location;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;

public class SaeTimeHelper {
    private static final String TAG = "tyble_SaeTimeHelper";
    /**
     * Shared instance whose public arrays other code reads after calling
     * createDSTStartAndEndTimeInfo.
     */
    public static SaeTimeHelper mInstance = new SaeTimeHelper();

    public byte[] dst10YearsStartTime = null;
    public byte[] dst10YearsEndTime = null;
    public byte[] sunRiseTime = null;
    public byte[] sunSetTime = null;

    public void createDSTStartAndEndTimeInfo() {
        // If either DST array is missing, both are rebuilt together, so they always come from the
        // same year range.
        if (dst10YearsEndTime == null || dst10YearsStartTime == null) {
            L.e(TAG, "createDSTStartAndEndTimeInfo: new Create ");
            Calendar currentCal = Calendar.getInstance();
            TimeZone currentCalTZ = currentCal.getTimeZone();
            int currentYear = currentCal.get(Calendar.YEAR);
            dst10YearsStartTime = new byte[4 * 10];
            dst10YearsEndTime = new byte[4 * 10];
            ByteBuffer startBuffer = ByteBuffer.wrap(dst10YearsStartTime);
            ByteBuffer endBuffer = ByteBuffer.wrap(dst10YearsEndTime);
            // Entry i covers the current year plus i, in ten slots of 4 bytes each.
            for (int i = 0; i < 10; i++) {
                FindDaylightTime.DaylightTime dstTime = FindDaylightTime.findDaylightTime(currentYear + i, currentCal.getTimeZone());
                int dstStart = 0;
                int dstEnd = 0;
                if (dstTime.beginDaylightTime != null) {
                    // Epoch milliseconds become seconds cast to int. A year without DST writes 0.
                    dstStart = (int) (dstTime.beginDaylightTime / 1000L);
                }
                if (dstTime.endDaylightTime != null) {
                    dstEnd = (int) (dstTime.endDaylightTime / 1000L);
                }
                startBuffer.put(ByteUtil.intToByte4(dstStart));
                endBuffer.put(ByteUtil.intToByte4(dstEnd));
            }
        }
        L.d(TAG, "createDSTStartAndEndTimeInfo() dst10YearsStartTime =  " + ByteUtil.bytesToHexString(dst10YearsStartTime));
        L.d(TAG, "createDSTStartAndEndTimeInfo() dst10YearsEndTime =  " + ByteUtil.bytesToHexString(dst10YearsEndTime));

        // Sun tables have 23 slots of 2 bytes each, built from the SDK latitude and longitude and
        // the default zone ID.
        if (sunRiseTime == null || sunSetTime == null) {
            sunRiseTime = new byte[2 * 23];
            sunSetTime = new byte[2 * 23];
            ByteBuffer sunRiseBuffer = ByteBuffer.wrap(sunRiseTime);
            ByteBuffer sunSetBuffer = ByteBuffer.wrap(sunSetTime);
            Location location = new Location(TuyaSdk.getLatitude(), TuyaSdk.getLongitude());
            L.d(TAG, "createDSTStartAndEndTimeInfo() getLatitude =  " + TuyaSdk.getLatitude() + "，getLongitude = " + TuyaSdk.getLongitude());
            SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getDefault().getID());
            Calendar currentCal = Calendar.getInstance();
            // Sampling starts at local midnight on 1 January of the current year.
            currentCal.set(Calendar.MONTH, 0);
            currentCal.set(Calendar.DAY_OF_MONTH, 1);
            currentCal.set(Calendar.HOUR_OF_DAY, 0);
            currentCal.set(Calendar.MINUTE, 0);
            currentCal.set(Calendar.SECOND, 0);
            currentCal.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < 23; i++) {
                String sunriseMin = calculator.getOfficialSunriseForDate(currentCal);
                String sunSetMin = calculator.getOfficialSunsetForDate(currentCal);
                // 每隔 16 天计算一次；
                currentCal.add(Calendar.DAY_OF_MONTH, 16);
                // The date moves on only after both reads, so sample i is 1 January plus 16*i
                // days; i=22 is day 352.
                sunRiseBuffer.put(ByteUtil.intToByte2(parseMinuteForHHmm(sunriseMin)));
                sunSetBuffer.put(ByteUtil.intToByte2(parseMinuteForHHmm(sunSetMin)));
            }
        }
        L.d(TAG, "createDSTStartAndEndTimeInfo() sunRiseTime =  " + ByteUtil.bytesToHexString(sunRiseTime));
        L.d(TAG, "createDSTStartAndEndTimeInfo() sunSetTime =  " + ByteUtil.bytesToHexString(sunSetTime));
    }

    /**
     * Turns "HH:mm" into minutes after midnight, so "06:30" gives 390. A null, malformed or
     * non-numeric string gives 0.
     */
    private int parseMinuteForHHmm(String HHmm) {
        try {
            String[] sunTimes = HHmm.split(":");
            if (sunTimes.length == 2) {
                return Integer.parseInt(sunTimes[0]) * 60 + Integer.parseInt(sunTimes[1]);
            }
        } catch (Exception e) {
        }
        return 0;
    }
}
