// Stand-in for the vendor SDK's timer request: the owner (device or group), the task the timer
// belongs to, its time, repeat days, data points and state; a timer id when an existing one is
// saved.
package com.tuya.smart.android.device.builder;

import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;

public class TuyaTimerBuilder {
    private final String taskName;
    private final String devId;
    private final TimerDeviceTypeEnum deviceType;
    private final String timerId;
    private final String time;
    private final String loops;
    private final String actions;
    private final String aliasName;
    private final int status;

    private TuyaTimerBuilder(Builder b) {
        taskName = b.taskName;
        devId = b.devId;
        deviceType = b.deviceType;
        timerId = b.timerId;
        time = b.time;
        loops = b.loops;
        actions = b.actions;
        aliasName = b.aliasName;
        status = b.status;
    }

    public String getTaskName() { return taskName; }
    public String getDevId() { return devId; }
    public TimerDeviceTypeEnum getDeviceType() { return deviceType; }
    public String getTimerId() { return timerId; }
    public String getTime() { return time; }
    public String getLoops() { return loops; }
    public String getActions() { return actions; }
    public String getAliasName() { return aliasName; }
    public int getStatus() { return status; }

    public static class Builder {
        private String taskName;
        private String devId;
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private String timerId;
        private String time;
        private String loops = "0000000";
        private String actions;
        private String aliasName;
        private int status = 1;

        public Builder taskName(String taskName) { this.taskName = taskName; return this; }
        public Builder devId(String devId) { this.devId = devId; return this; }
        public Builder deviceType(TimerDeviceTypeEnum deviceType) { this.deviceType = deviceType; return this; }
        public Builder timerId(String timerId) { this.timerId = timerId; return this; }
        public Builder time(String time) { this.time = time; return this; }
        public Builder loops(String loops) { this.loops = loops; return this; }
        public Builder actions(String actions) { this.actions = actions; return this; }
        public Builder aliasName(String aliasName) { this.aliasName = aliasName; return this; }
        public Builder status(int status) { this.status = status; return this; }

        public TuyaTimerBuilder build() {
            return new TuyaTimerBuilder(this);
        }
    }
}

