package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.camera.Cameras;
import standin.cloud.Cloud;

/**
 * With the camera SDK set up by the app's start, a doorbell press is taken by the app's interceptor (the doorbell screens
 * that its routes name are not in the tree, so none opens: README); its push is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSdkInitializerTest {
    @After
    public void tearDown() {
        Cameras.setDoorbellIntercept(null);
        Cloud.reset();
    }

    @Test
    public void aDoorbellPressIsTakenByTheAppAndItsPushIsPosted() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        DeviceBean bell = new DeviceBean();
        bell.setDevId("bell1");
        Cloud.addDevice(homeId, bell);
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", "bell1");
        assertTrue(Cameras.ringDoorbell("bell1", "doorbell", extras));
        assertTrue(Cameras.ringDoorbell("bell1", "unlock", extras));
        shadowOf(Looper.getMainLooper()).idle();

        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(context, SplashActivity.class);
        push.putExtra("title", "Front door");
        push.putExtra("content", "Someone is at the door");
        push.putExtra("msgid", "m1");
        DoorbellNotifier.showDoorbellNotification(push, context, "bell1");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("tuya_camera_notify", posted.get(0).getChannelId());
        assertEquals("Front door", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
