// Stand-in for the security UI kit's refresh event (outside code): posted on the app's event bus with
// the name of what happened ("BYPASS_CONTINUE", "BYPASS_CANCEL").
package com.tuya.security.ui.bean;

public class RefreshEventBean {
    private final String event;

    public RefreshEventBean(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
