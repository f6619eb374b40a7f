/*
 * Schedules and cancels one exact wake-up alarm per AlarmBean, delivered as a broadcast to
 * LocalAlarmReceiver. scheduleAlarm and cancelAlarm both get their PendingIntent from
 * buildPendingIntent, so an alarm is matched by the bean's identify string, which serves as the
 * intent action.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver.LocalAlarmReceiver;

public class LocalAlarmScheduler {

    public Context context;
    public AlarmManager alarmManager;
    public AlarmBean alarmBean;

    public LocalAlarmScheduler(Context context, AlarmBean alarmBean) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.alarmBean = alarmBean;
    }

    public void cancelAlarm() {
        if (alarmBean == null || context == null) {
            return;
        }
        PendingIntent pIntent = buildPendingIntent();
        alarmManager.cancel(pIntent);
    }

    /**
     * The request code is fixed at 100, so alarms for different beans are told apart only by the
     * action, and two beans with the same identify share one alarm. FLAG_CANCEL_CURRENT replaces
     * any existing matching PendingIntent, and Android 12 and later require a mutability flag.
     */
    public final PendingIntent buildPendingIntent() {
        Intent intent = new Intent(context, LocalAlarmReceiver.class);
        ComponentName componentName = new ComponentName(context.getPackageName(), "com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver.LocalAlarmReceiver");
        intent.setComponent(componentName);
        intent.setAction(alarmBean.getIdentify());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, 100,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        return PendingIntent.getBroadcast(context, 100,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void scheduleAlarm() {
        if (alarmBean == null || context == null) {
            return;
        }
        // A paused bean (isPause 1) is not scheduled, and an alarm already set for it stays until
        // cancelAlarm runs.
        if (alarmBean.getIsPause() == 1) {
            return;
        }
        long now = System.currentTimeMillis();
        // notifyTime is compared with currentTimeMillis as epoch milliseconds after truncation to
        // a long; a time that is not after now is skipped without scheduling.
        long triggerTime = new Double(alarmBean.getNotifyTime()).longValue();
        if (now < triggerTime) {
            // RTC_WAKEUP is a wall-clock alarm that wakes the device. The alarm may fire
            // even while the device is idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, buildPendingIntent());
        }
    }
}
