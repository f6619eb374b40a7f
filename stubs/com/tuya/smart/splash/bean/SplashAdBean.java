// Stand-in for the splash module's cached ad entry (stored as JSON by SplashAdCache).
package com.tuya.smart.splash.bean;

public class SplashAdBean {
    private String id;
    private String uri;
    private String jumpLink;
    private String uid;
    private int duration;
    private int contentType;
    private long startTime;
    private long endTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getJumpLink() { return jumpLink; }
    public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
