/*
 * Shows a local alarm as a high-importance notification and wakes the screen, then clears it on
 * request. showAlarm runs three steps in order. First it fetches the NotificationManager and, on
 * Android O and later, creates a channel. Then it builds the notification into a field. Finally it
 * posts that notification and lights up the screen. The channel id and the notification id both
 * come from the alarm's identify string, so cancelNotification can find the same notification
 * later. The manager and notification fields are shared across calls, so postNotification needs
 * the two earlier steps to have run first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.R;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.receiver.OpenPanelReceiver;
import com.tuya.smart.sdk.TuyaSdk;

public class AlarmNotificationHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    public volatile static AlarmNotificationHelper instance;
    /**
     * Set only by createNotificationChannel; postNotification dereferences it without a check.
     */
    public NotificationManager notificationManager;
    /**
     * Holds only the most recently built notification; each buildNotification overwrites it.
     */
    public Notification notification;

    public static AlarmNotificationHelper getInstance() {
        if (null == instance) {
            synchronized (AlarmNotificationHelper.class) {
                if (null == instance) {
                    instance = new AlarmNotificationHelper();
                }
            }
        }
        return instance;
    }

    public final void lightUpScreen(Context app) {
        // Wakes the screen through the SDK's application context, for DurationUtils.toMillis(15).
        ScreenWakeHelper.wakeUp(TuyaSdk.getApplication(), true, DurationUtils.toMillis(15));
    }

    public final void createNotificationChannel(Context context, AlarmBean alarmBean) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the alarm's identify, the same id the builder is given below; a
            // channel must exist under that id for the notification to show on Android O and
            // later.
            NotificationChannel notificationChannel = new NotificationChannel(alarmBean.getIdentify(), TuyaSdk.getApplication().getString(CommonStrings.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void cancelNotification(AlarmBean alarmBean) {
        ScreenWakeHelper.release(TuyaSdk.getApplication());
        // Releases the wake first, then cancels the id made by hashCode, the same derivation
        // postNotification uses; with no manager yet, only the release happens.
        if (alarmBean != null && !TextUtils.isEmpty(alarmBean.getIdentify())) {
            int notifyId = alarmBean.getIdentify().hashCode();
            if (notificationManager != null) {
                notificationManager.cancel(notifyId);
            }
        }
    }

    public final void buildNotification(Context context, AlarmBean alarmBean, String content) {
        Intent intent = new Intent();
        // With request code 1 and FLAG_UPDATE_CURRENT, the per-alarm action keeps each alarm's
        // PendingIntent distinct, because intent matching compares actions.
        intent.setAction(alarmBean.getIdentify());
        intent.setPackage(context.getPackageName());

        PendingIntent pendingIntent;

        // On Android 12 and later a PendingIntent must declare mutability, and the tap opens an
        // activity directly with a url extra; earlier versions send a broadcast to
        // OpenPanelReceiver instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent.setComponent(new ComponentName(context, "com.tuya.smart.hometab.activity.local.alarm"));
            intent.putExtra("url", "tuyaSmart://rn_local_alarm?action=" + alarmBean.getIdentify());
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent.setComponent(new ComponentName(context, OpenPanelReceiver.class));
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, alarmBean.getIdentify())
                .setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher_48).setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent).setPriority(1).setCategory("call").setContentTitle(alarmBean.getName()).setContentText(alarmBean.getContent())
                .setWhen(System.currentTimeMillis());

        notification = builder.build();
    }

    public void showAlarm(AlarmBean alarmBean, Context context) {
        createNotificationChannel(context, alarmBean);
        buildNotification(context, alarmBean, alarmBean.getContent());
        postNotification(alarmBean);
    }

    public final void postNotification(AlarmBean alarmBean) {
        // A null alarm or empty identify skips both posting and the screen wake.
        if (alarmBean != null && !TextUtils.isEmpty(alarmBean.getIdentify())) {
            int notifyId = alarmBean.getIdentify().hashCode();
            notificationManager.notify(notifyId, notification);
            lightUpScreen(TuyaSdk.getApplication());
        }
    }
}
