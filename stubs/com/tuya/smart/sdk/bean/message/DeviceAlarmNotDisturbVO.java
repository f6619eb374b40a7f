// Stand-in for the vendor SDK's do-not-disturb period of device alarms: from startTime to endTime
// ("HH:mm") on the days of loops (seven '0'/'1', Sunday first).
package com.tuya.smart.sdk.bean.message;

public class DeviceAlarmNotDisturbVO implements java.io.Serializable {
    private long id;
    private String startTime;
    private String endTime;
    private String loops;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
}
