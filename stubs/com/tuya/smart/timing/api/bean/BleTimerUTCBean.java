// Stand-in for the timing library's answer of a BLE timer query: each timer's time in UTC
// ("HH:mm"), by timer id, and the timers themselves with their times in UTC, to be written to a BLE
// device that keeps UTC time.
package com.tuya.smart.timing.api.bean;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;
import java.util.Map;

public class BleTimerUTCBean {
    private Map<String, String> utcTimes;
    private List<AlarmTimerBean> timers;

    public List<AlarmTimerBean> getTimers() {
        return timers;
    }

    public void setTimers(List<AlarmTimerBean> timers) {
        this.timers = timers;
    }

    public Map<String, String> getUtcTimes() {
        return utcTimes;
    }

    public void setUtcTimes(Map<String, String> utcTimes) {
        this.utcTimes = utcTimes;
    }
}
