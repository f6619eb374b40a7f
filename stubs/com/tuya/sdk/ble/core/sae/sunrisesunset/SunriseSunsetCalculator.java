// Stands in for the SDK's bundled copy of the sunrise/sunset calculator; hands on to the served
// library com.luckycatlabs:SunriseSunsetCalculator, taking the SDK's own Location type.
package com.tuya.sdk.ble.core.sae.sunrisesunset;

import com.tuya.sdk.ble.core.sae.sunrisesunset.dto.Location;

import java.util.Calendar;

public class SunriseSunsetCalculator {

    private final com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator calculator;

    public SunriseSunsetCalculator(Location location, String timeZoneId) {
        calculator = new com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator(
                new com.luckycatlabs.sunrisesunset.dto.Location(location.getLatitude().toPlainString(),
                        location.getLongitude().toPlainString()), timeZoneId);
    }

    /** "HH:mm" of the official sunrise on that day. */
    public String getOfficialSunriseForDate(Calendar date) {
        return calculator.getOfficialSunriseForDate(date);
    }

    public String getOfficialSunsetForDate(Calendar date) {
        return calculator.getOfficialSunsetForDate(date);
    }
}
