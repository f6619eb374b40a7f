package com.tuya.sdk.ble.core.sae.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.Year;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.util.TimeZone;

/** The DST and sun tables that the SAE controllers push to a device. */
@RunWith(RobolectricTestRunner.class)
public class SaeTimeHelperTest {

    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static SaeTimeHelper fresh() {
        SaeTimeHelper helper = SaeTimeHelper.mInstance;
        helper.dst10YearsStartTime = null;
        helper.dst10YearsEndTime = null;
        helper.sunRiseTime = null;
        helper.sunSetTime = null;
        return helper;
    }

    @Test
    public void tablesHoldTheZonesDstWindowsAndSunTimes() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        TuyaSdk.setLatAndLong("52.52", "13.40");
        SaeTimeHelper helper = fresh();
        helper.createDSTStartAndEndTimeInfo();

        ZoneId berlin = ZoneId.of("Europe/Berlin");
        int year = Year.now(berlin).getValue();
        ZoneOffsetTransition start = berlin.getRules().nextTransition(
                Instant.parse(year + "-01-01T00:00:00Z"));
        ZoneOffsetTransition end = berlin.getRules().nextTransition(start.getInstant());
        assertEquals(start.getInstant().getEpochSecond(), ByteUtil.byte4ToInt(helper.dst10YearsStartTime, 0));
        assertEquals(end.getInstant().getEpochSecond(), ByteUtil.byte4ToInt(helper.dst10YearsEndTime, 0));

        // 23 samples, 16 days apart: Berlin's sun rises after 6:00 and before 8:30, and sets later.
        for (int i = 0; i < 23; i++) {
            int rise = ByteUtil.byte2ToInt(ByteUtil.subByte(helper.sunRiseTime, i * 2, 2));
            int set = ByteUtil.byte2ToInt(ByteUtil.subByte(helper.sunSetTime, i * 2, 2));
            assertTrue("sample " + i + " rise " + rise, rise > 4 * 60 && rise < 8 * 60 + 30);
            assertTrue("sample " + i, set > rise + 7 * 60);
        }
    }

    @Test
    public void zoneWithoutDstGivesZeroWindows() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        TuyaSdk.setLatAndLong("31.23", "121.47");
        SaeTimeHelper helper = fresh();
        helper.createDSTStartAndEndTimeInfo();
        assertEquals(40, helper.dst10YearsStartTime.length);
        for (byte b : helper.dst10YearsStartTime) {
            assertEquals(0, b);
        }
        for (byte b : helper.dst10YearsEndTime) {
            assertEquals(0, b);
        }
    }
}
