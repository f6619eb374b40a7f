/*
 * Posts doorbell push notifications and opens doorbell screens. showDoorbellNotification tags the
 * push intent with the device id and wraps it in a PendingIntent keyed by a random notification
 * id. On Android O and later it first registers a high-importance channel with its own sound and
 * vibration, then posts. The two notify methods look up the device first and open a route,
 * carrying the given extras, only when that lookup succeeds.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.camera.base.utils.DeviceInfoUtils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.security.SecureRandom;

public final class DoorbellNotifier {
    /**
     * Resolved once, when the class loads, from the app context; used as the visible name of the
     * channel.
     */
    public static final String doorbellChannelName = AppContext.getContext().getString(StringRes10.push_channel_doorbell);

    /**
     * Takes a fresh random draw of 0 to 999 and adds 201491000, so ids fall between 201491000 and
     * 201491999; two notifications that draw the same id share one slot, and the later one
     * replaces the earlier.
     */
    public static int createNotificationId() {
        SecureRandom secureRandom = new SecureRandom();
        return secureRandom.nextInt(1000) + 201491000;
    }

    public static void showDoorbellNotification(Intent pushIntent, Context context, String devId) {
        // A null intent shows nothing.
        if (pushIntent != null) {
            // Added before the PendingIntent is built, so the screen that opens receives the
            // device id.
            pushIntent.putExtra("extra_camera_uuid", devId);
            String title = pushIntent.getStringExtra("title");
            String content = pushIntent.getStringExtra("content");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext()).setSmallIcon(NotificationIconProvider.getSmallIcon()).setContentTitle(title).setContentText(content).setAutoCancel(true).setOngoing(false).setPriority(NotificationCompat.PRIORITY_MAX);
            int notificationId = createNotificationId();
            // The random id is also the request code, so each notification gets its own
            // PendingIntent; FLAG_CANCEL_CURRENT replaces any existing one with the same code.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, pushIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService("notification");
            // Channels exist only from API 26. The channel id set on the builder must match the
            // channel created below, or the notification has no channel to post to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "tuya_camera_notify";
                builder.setChannelId(channelId);
                NotificationChannel channel = new NotificationChannel(channelId, doorbellChannelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setBypassDnd(true);
                channel.canBypassDnd();
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                channel.shouldShowLights();
                channel.enableLights(true);
                channel.canShowBadge();
                channel.enableVibration(true);
                channel.getAudioAttributes();
                channel.getGroup();
                String soundFile = RingtoneCatalog.getRingtone(13).medialFile;
                channel.setSound(Uri.parse(soundFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                // Values alternate between pause and vibration in milliseconds: wait 300, vibrate
                // 1000, wait 300, vibrate 1000.
                channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
                manager.createNotificationChannel(channel);
            }
            String msgId = pushIntent.getStringExtra("msgid");
            // The notification is posted only when the push carries a msgid; otherwise the built
            // notification is not shown.
            if (msgId != null) {
                manager.notify(notificationId, builder.build());
            }
        }
    }

    public static void notifyDoorbellEvent(final String devId, final Bundle extras) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                // Runs only after the device lookup succeeds; a failed lookup opens nothing.
                SchemeNavigator.openRoute(new RouteBuilder(AppContext.getContext(), "camera_door_bell").putExtras(extras));
            }

            @Override
            public void failed(String code, String error) {
            }
        });
    }

    public static void notifyDoorbellAction(final String devId, final Bundle extras) {
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean deviceBean) {
                // Same flow as notifyDoorbellEvent, but it opens a different route.
                SchemeNavigator.openRoute(new RouteBuilder(AppContext.getContext(), "camera_action_doorbell").putExtras(extras));
            }

            @Override
            public void failed(String code, String error) {
            }
        });
    }
}
