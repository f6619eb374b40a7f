// Stand-in for the security SDK's delay entry as the cloud sends it (outside code); mode is "0", "1" or "2".
package com.tuya.sdk.security.bean.setting;

public class DelayDateBean {
    private String mode;
    private int alarmDelayTime;
    private int enableDelayTime;

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public int getAlarmDelayTime() { return alarmDelayTime; }
    public void setAlarmDelayTime(int alarmDelayTime) { this.alarmDelayTime = alarmDelayTime; }
    public int getEnableDelayTime() { return enableDelayTime; }
    public void setEnableDelayTime(int enableDelayTime) { this.enableDelayTime = enableDelayTime; }
}
