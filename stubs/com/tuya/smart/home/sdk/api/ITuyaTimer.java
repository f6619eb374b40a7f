// Stand-in for the vendor SDK's timer API: timers of devices and groups, answered by the cloud
// stand-in (standin.cloud.TimerCloud).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.TimeZone;

public interface ITuyaTimer {
    /** Answers the new timer's id. */
    void addTimer(TuyaTimerBuilder builder, ITuyaResultCallback<String> callback);

    void updateTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaResultCallback<List<AlarmTimerBean>> callback);

    void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update, IResultCallback callback);

    void updateTimezone(String timezoneId, IResultCallback callback);

    /** The time zone the cloud runs the timers in. */
    TimeZone getTimezone();
}
