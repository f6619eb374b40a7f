// Stand-in for the security SDK's delays of one mode (outside code).
package com.tuya.sdk.security.bean.setting;

import com.tuya.sdk.security.enums.ModeType;

public class HomeDelayTimeBean {
    private ModeType mode;
    private int alarmDelayTime;
    private int enableDelayTime;

    public ModeType getMode() { return mode; }
    public void setMode(ModeType mode) { this.mode = mode; }
    public int getAlarmDelayTime() { return alarmDelayTime; }
    public void setAlarmDelayTime(int alarmDelayTime) { this.alarmDelayTime = alarmDelayTime; }
    public int getEnableDelayTime() { return enableDelayTime; }
    public void setEnableDelayTime(int enableDelayTime) { this.enableDelayTime = enableDelayTime; }
}
