package com.tuya.smart.map.google.bean;

/** A time zone answer of the Google Maps web service. */
public class TuyaTimeZone {
    public String timeZoneId;

    public String getTimeZoneId() {
        return timeZoneId;
    }
}
