// Stand-in for the vendor SDK's timer bean: a timer of a device or group, as the cloud keeps it.
// time is "HH:mm", loops seven 0/1 flags from Sunday ("0000000": once), value the data points
// to set as JSON, status 1 when on.
package com.tuya.smart.android.device.bean;

public class AlarmTimerBean {
    private String timerId;
    private String groupId;
    private String time;
    private String loops = "0000000";
    private String value;
    private String aliasName;
    private int status;
    private boolean isAppPush;

    public boolean isIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean isAppPush) { this.isAppPush = isAppPush; }

    public String getTimerId() { return timerId; }
    public void setTimerId(String timerId) { this.timerId = timerId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}

