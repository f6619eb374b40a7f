// Stand-in for the message module's box of the message centre: one page of the notifications
// screen (its message type, title and tracking event) and whether it holds unread messages.
package com.tuya.smart.message.base.bean;

public class MessageContainerBean {
    private final int type;
    private final String title;
    private final String eventName;
    private boolean showRedDot;

    public MessageContainerBean(int type, String title, String eventName) {
        this.type = type;
        this.title = title;
        this.eventName = eventName;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
