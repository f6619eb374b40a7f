package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

import unnamed.AlarmNotificationHelper;
import unnamed.AlarmParser;

/**
 * Receives an alarm that LocalAlarmScheduler set: the intent's action is the alarm's identify (its
 * JSON), and the alarm is shown as a notification.
 */
public class LocalAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmBean bean = AlarmParser.parse(intent.getAction());
        if (bean != null) {
            AlarmNotificationHelper.getInstance().showAlarm(bean, context);
        }
    }
}
