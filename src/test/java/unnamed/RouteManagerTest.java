package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.service.SchemeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Route and service look-up through SchemeNavigator, the service registry and the router, as the
 * app's start registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    /** A module app that records what the router hands it. */
    public static class RecordingApp extends ModuleApp {
        static String target;
        static Bundle bundle;
        static int requestCode;

        @Override
        public void route(android.content.Context context, String t, Bundle b, int code) {
            target = t;
            bundle = b;
            requestCode = code;
        }
    }

    @Test
    public void aNameWithNoTargetOpensNothingAndFindsNoService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(SchemeNavigator.canOpenUrl("no_such_page"));
        SchemeNavigator.openUrl(activity, "no_such_page");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ServiceLocator.getService("com.example.NoSuchService"));
        // A registered implementation whose class is not in the app is absent too.
        MicroServiceManager.register("com.example.Missing", "com.example.MissingImpl");
        assertNull(ServiceManager.getInstance().findService("com.example.Missing"));
        // The code's own fallback for an absent service: PadLayoutUtils reads no pad white-list.
        assertFalse(PadLayoutUtils.shouldApplyPadDialog());
    }

    @Test
    public void theStartRegistersTheRouterAsSchemeService() {
        Object service = ServiceManager.getInstance().findService(SchemeService.class.getName());
        assertTrue(service instanceof RouteManager.SchemeServiceImpl);
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", ((SchemeService) service).v1("login"));
        assertEquals("com.tuya.smart.hometab.activity.FamilyHomeActivity", ((SchemeService) service).v1("tuyaSmart://home?tab=x"));
    }

    @Test
    public void aScreenRouteStartsTheScreenWithQueryAndExtras() {
        RouteManager.register("test_screen", Activity.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(activity, "app://test_screen?tab=ty_device")
                .putString("killOther", "true"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("ty_device", started.getStringExtra("tab"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aModuleRouteReachesTheModuleAppWithItsRequestCode() {
        RouteManager.register("test_module", RecordingApp.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", "d1");
        SchemeNavigator.openUrlWithRequestCode(activity, "test_module", extras, 7);
        assertEquals("test_module", RecordingApp.target);
        assertEquals("d1", RecordingApp.bundle.getString("devId"));
        assertEquals(7, RecordingApp.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
