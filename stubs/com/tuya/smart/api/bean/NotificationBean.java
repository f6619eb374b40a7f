// Stand-in for the push centre's notification: its id, title, text and the intent that a tap opens.
package com.tuya.smart.api.bean;

import android.content.Intent;

public class NotificationBean {
    public int id;
    public String title;
    public String content;
    public Intent intent;
}
