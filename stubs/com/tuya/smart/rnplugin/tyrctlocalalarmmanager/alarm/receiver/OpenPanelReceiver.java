// Stand-in for the local alarm RN module's notification-tap receiver (the module is outside this
// tree): before Android 12 a tapped alarm notification reaches it with the alarm's identify as the
// action, and it hands that on to the alarm route, as the notification's activity does from 12 on.
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.LocalAlarmApp;

public class OpenPanelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle params = new Bundle();
        params.putString("action", intent.getAction());
        new LocalAlarmApp().route(context, "rn_local_alarm", params, 0);
    }
}
