// Stand-in for the message module's list entry: one message of the message centre with its list
// state (entry type, checked, edit mode) and the day and month shown beside it.
package com.tuya.smart.message.base.bean;

import com.tuya.smart.message.MessageBean;

public class MessageStatusBean {
    private MessageBean data;
    private int type;
    private boolean checked;
    private boolean edit;
    private String day;
    private String month;

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
