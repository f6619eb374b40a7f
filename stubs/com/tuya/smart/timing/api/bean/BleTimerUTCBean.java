// Stand-in for the timing library's answer of a BLE timer query: each timer's time in UTC
// ("HH:mm"), by timer id, to be written to a BLE device that keeps UTC time.
package com.tuya.smart.timing.api.bean;

import java.util.Map;

public class BleTimerUTCBean {
    private Map<String, String> utcTimes;

    public Map<String, String> getUtcTimes() {
        return utcTimes;
    }

    public void setUtcTimes(Map<String, String> utcTimes) {
        this.utcTimes = utcTimes;
    }
}
