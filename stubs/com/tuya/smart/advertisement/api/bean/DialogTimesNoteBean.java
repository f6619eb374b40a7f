// Stand-in for the advertisement module's note of how often a dialog was shown, keyed by its id.
package com.tuya.smart.advertisement.api.bean;

public class DialogTimesNoteBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
