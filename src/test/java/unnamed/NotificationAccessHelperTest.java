package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void phoneAndMessagesAreOfferedOnceEachBeforeOrders() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        install("com.android.mms");
        install("com.samsung.android.messaging");

        assertEquals(Arrays.asList(AppPackage.PHONE.getType(), AppPackage.MMS.getType(), AppPackage.Order.getType()),
                NotificationAccessHelper.getSupportedServices(app));
    }

    @Test
    public void withoutTelephonyOrMessagingOnlyOrdersAreOffered() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony", false);

        assertEquals(Collections.singletonList(AppPackage.Order.getType()), NotificationAccessHelper.getSupportedServices(app));
    }

    @Test
    public void listenerAccessIsTheAppsOwnEntryInTheSettings() {
        assertFalse(NotificationAccessHelper.isNotificationListenerEnabled());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "other.app/other.app.Listener:" + app.getPackageName() + "/unnamed.Listener");

        assertTrue(NotificationAccessHelper.isNotificationListenerEnabled());
    }

    @Test
    public void accessSettingsOpenForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(NotificationAccessHelper.openNotificationAccessSettings(activity, 7));

        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
