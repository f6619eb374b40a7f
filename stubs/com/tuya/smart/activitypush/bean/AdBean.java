// Stand-in for the marketing-push module's ad (an ad service, not rebuilt): the campaign, the page
// tag it is meant for, its picture and link.
package com.tuya.smart.activitypush.bean;

public class AdBean {
    private String activityId;
    private String activityName;
    private String target;
    private String image;
    private String url;

    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
