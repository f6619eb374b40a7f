// Stand-in for the personal module's bean of one third-party service entry (a row of "more
// services"): its tag, title, icon, page and analytics event.
package com.tuya.smart.personal_third_service.bean;

public class SingleServiceBean {
    private String tag;
    private String title;
    private String icon;
    private String attributeKey;
    private String url;
    private boolean discounts;
    private String eventName;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isDiscounts() { return discounts; }
    public void setDiscounts(boolean discounts) { this.discounts = discounts; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
}
