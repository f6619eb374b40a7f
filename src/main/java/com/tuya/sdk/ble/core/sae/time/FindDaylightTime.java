/*
 * Finds when daylight saving time starts and ends in a time zone within one calendar year, from
 * local midnight on 1 January to the same point a year later. findDaylightTime first probes for
 * one instant inside DST, or outside it when both year bounds are already in DST. The recursive
 * searches findSummerTime and findNonSummerTime store that probe in an instance field. The static
 * binary searches then narrow down to the first and last DST millisecond on either side of the
 * probe. The result comes back in a DaylightTime holder.
 */
package com.tuya.sdk.ble.core.sae.time;

import com.tuya.sdk.ble.core.utils.TimeZoneUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 获取从指定年份1月1日0点到下一年1月1日0点中的夏令时开始和结尾的时间戳；
 */
public class FindDaylightTime {
    /**
     * Stays -1 when no probe hits; each search call builds its own instance, so no result carries
     * over between calls.
     */
    long summerTimeMillis = -1;// 该值代表在夏令时中间的某一个时间戳；
    long nonSummerTimeMillis = -1; // 该值代表不在夏令时中间的某一个时间戳；

    private static int parseMinuteForHHmm(String HHmm) {
        try {
            String[] times = HHmm.split(":");
            if (times.length == 2) {
                return Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取夏令时的开始和结束时间
     * @param fromCurrentYearToYear 年份
     * @param fromZoneTime 时区
     */
    public static DaylightTime findDaylightTime(int fromCurrentYearToYear, TimeZone fromZoneTime) {
        // Both bounds come from the device's default zone through Calendar.getInstance, not from
        // fromZoneTime.
        long beginLong = getYearBeginMillis(fromCurrentYearToYear);
        long endLong = getYearBeginMillis(fromCurrentYearToYear + 1);
        DaylightTime daylightTime = new DaylightTime();

        // A zone without DST returns a holder whose fields are both null.
        if (!fromZoneTime.useDaylightTime()) {
            return daylightTime;
        }

        boolean isInBeginSummerTime = fromZoneTime.inDaylightTime(new Date(beginLong));
        boolean isInEndSummerTime = fromZoneTime.inDaylightTime(new Date(endLong));
        // DST covers both bounds, so it spans New Year. The search finds a non-DST moment, the
        // last DST instant before it and the first DST instant after it. That makes
        // beginDaylightTime later in the year than endDaylightTime.
        if (isInBeginSummerTime && isInEndSummerTime) {// 属于南半球;
            FindDaylightTime find = new FindDaylightTime();
            find.findNonSummerTime(fromZoneTime, beginLong, endLong);
            long simpleNonSummerTimeMillis = find.nonSummerTimeMillis;
            // No non-DST moment was found, so the whole range counts as DST and the end is one
            // millisecond past the next year's start.
            if (simpleNonSummerTimeMillis == -1) {
                daylightTime.beginDaylightTime = beginLong;
                daylightTime.endDaylightTime = endLong + 1;
                return daylightTime;
            }
            long lastSummerTime = findLastSummerTime(fromZoneTime, beginLong, simpleNonSummerTimeMillis);
            long firstSummerTime = findFirstSummerTime(fromZoneTime, simpleNonSummerTimeMillis, endLong);
            daylightTime.beginDaylightTime = firstSummerTime;
            // The +1 makes the end exclusive: it is the first millisecond after DST.
            daylightTime.endDaylightTime = lastSummerTime + 1;
        } else { // 北半球;
            FindDaylightTime find = new FindDaylightTime();
            find.findSummerTime(fromZoneTime, beginLong, endLong);
            long simpleSummerTimeMillis = find.summerTimeMillis;
            // No DST instant was found in the year, so both fields stay null.
            if (simpleSummerTimeMillis == -1) {
                return daylightTime;
            }
            long firstSummerTime = findFirstSummerTime(fromZoneTime, beginLong, simpleSummerTimeMillis);
            long lastSummerTime = findLastSummerTime(fromZoneTime, simpleSummerTimeMillis, endLong);
            daylightTime.beginDaylightTime = firstSummerTime;
            daylightTime.endDaylightTime = lastSummerTime + 1;
        }
        return daylightTime;
    }

    private static long getYearBeginMillis(int fromYear) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, fromYear);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Binary search that keeps end in DST and begin outside it, halving until they are adjacent.
     * For example, begin=0 and end=10 test 5; if 5 is in DST, end becomes 5, otherwise begin does.
     * The result is only meaningful if endSearchTime starts inside DST.
     */
    private static long findFirstSummerTime(TimeZone fromZoneTime, long beginSearchTime, long endSearchTime) {
        while (beginSearchTime + 1 < endSearchTime) {
            long lenTime = endSearchTime - beginSearchTime;
            long middleTime = (lenTime / 2) + beginSearchTime;
            boolean isMiddleInSummerTime = fromZoneTime.inDaylightTime(new Date(middleTime));
            if (isMiddleInSummerTime) {
                endSearchTime = middleTime;
            } else {
                beginSearchTime = middleTime;
            }
        }
        // Begin is checked first in case it was already in DST when passed in; -1 means neither
        // end is in DST.
        if (fromZoneTime.inDaylightTime(new Date(beginSearchTime))) {
            return beginSearchTime;
        }
        if (fromZoneTime.inDaylightTime(new Date(endSearchTime))) {
            return endSearchTime;
        }
        return -1;
    }

    /**
     * Mirror of findFirstSummerTime: begin stays in DST and end moves out of it, which yields the
     * last DST millisecond.
     */
    private static long findLastSummerTime(TimeZone fromZoneTime, long beginSearchTime, long endSearchTime) {
        while (beginSearchTime + 1 < endSearchTime) {
            long lenTime = endSearchTime - beginSearchTime;
            long middleTime = (lenTime / 2) + beginSearchTime;
            boolean isMiddleInSummerTime = fromZoneTime.inDaylightTime(new Date(middleTime));
            if (isMiddleInSummerTime) {
                beginSearchTime = middleTime;
            } else {
                endSearchTime = middleTime;
            }
        }
        if (fromZoneTime.inDaylightTime(new Date(endSearchTime))) {
            return endSearchTime;
        }
        if (fromZoneTime.inDaylightTime(new Date(beginSearchTime))) {
            return beginSearchTime;
        }
        return -1;
    }

    // 在开始和结束时间之间找到某个在夏令时的时间戳；
    private void findSummerTime(TimeZone fromZoneTime, long beginSearchTime, long endSearchTime) {
        if (beginSearchTime >= endSearchTime) {
            return;
        }
        long lenTime = endSearchTime - beginSearchTime;
        long middleTime = (lenTime / 2) + beginSearchTime;
        boolean isMiddleInSummerTime = fromZoneTime.inDaylightTime(new Date(middleTime));
        if (isMiddleInSummerTime) {
            summerTimeMillis = middleTime;
        } else {
            // Searches the left half first, then the right half starting 28 days past the
            // midpoint. A hit in the right half overwrites a hit from the left, and a search ends
            // when its interval is empty.
            findSummerTime(fromZoneTime, beginSearchTime, middleTime);
            // 跳过 28 天
            findSummerTime(fromZoneTime, middleTime + 2419200000L, endSearchTime);
        }
    }

    /**
     * Same recursion as findSummerTime with the test inverted, storing a non-DST instant in
     * nonSummerTimeMillis.
     */
    private void findNonSummerTime(TimeZone fromZoneTime, long beginSearchTime, long endSearchTime) {
        if (beginSearchTime >= endSearchTime) {
            return;
        }
        long lenTime = endSearchTime - beginSearchTime;
        long middleTime = (lenTime / 2) + beginSearchTime;
        boolean isMiddleInSummerTime = fromZoneTime.inDaylightTime(new Date(middleTime));
        if (!isMiddleInSummerTime) {
            nonSummerTimeMillis = middleTime;
        } else {
            findNonSummerTime(fromZoneTime, beginSearchTime, middleTime);
            // 跳过 28 天
            findNonSummerTime(fromZoneTime, middleTime + 2419200000L, endSearchTime);
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Both fields are epoch milliseconds. Both are null when no DST was found, and the end is
     * exclusive.
     */
    public static class DaylightTime {
        public Long beginDaylightTime;
        public Long endDaylightTime;

        @Override
        public String toString() {
            return "DaylightTime{" +
                    "beginDaylightTime=" + beginDaylightTime + " = " + TimeZoneUtils.timeToString(beginDaylightTime) +
                    ", endDaylightTime=" + endDaylightTime + " = " + TimeZoneUtils.timeToString(endDaylightTime) +
                    '}';
        }
    }
}
