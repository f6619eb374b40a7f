// Stand-in for the vendor feedback module's message of a feedback conversation: its title, text
// and when it was written.
package com.tuya.smart.feedback.base.bean;

public class FeedbackTalkBean {
    private String title;
    private String content;
    private String dateTime;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
}
