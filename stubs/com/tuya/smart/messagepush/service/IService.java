// Stand-in for the message-push library's phone service contract: a service that starts watching
// the phone (calls, SMS, music) and reports to the listener it is given.
package com.tuya.smart.messagepush.service;

import android.content.Context;

import com.tuya.smart.messagepush.listener.ResultListener;

public interface IService {
    void a(ResultListener listener);

    void startService(Context context);
}
