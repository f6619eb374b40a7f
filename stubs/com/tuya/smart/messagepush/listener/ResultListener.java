// Stand-in for the message-push library's listener that the phone services (calls, SMS, music)
// hand each captured notice to: its text, the app it came from and the phone number or contact.
package com.tuya.smart.messagepush.listener;

import unnamed.AppPackage;

public interface ResultListener {
    void a(String content, AppPackage appPackage, String phone);
}
