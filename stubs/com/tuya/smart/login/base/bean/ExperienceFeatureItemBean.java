// Stand-in for the login module's bean ExperienceFeatureItemBean (outside code): one feature of the
// account shown on the complete-your-account page, a title and its description.
package com.tuya.smart.login.base.bean;

public class ExperienceFeatureItemBean {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
