package com.tuya.security.alarm.bean;

import androidx.annotation.Keep;

/** A security push ("securityAlertMsg"): its data names the message type, the home and a state. */
@Keep
public class AlarmResult {
    private String bizType;
    private Data data;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    @Keep
    public static class Data {
        private String type;
        private String gid;
        private String homeId;
        private Integer state;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getHomeId() { return homeId; }
        public void setHomeId(String homeId) { this.homeId = homeId; }
        public Integer getState() { return state; }
        public void setState(Integer state) { this.state = state; }
    }
}
