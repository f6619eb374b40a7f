package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.android.network.audit.api.AbsLoadDomainListService;
import com.tuya.smart.android.network.audit.api.IDomainListLoadCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** After log-in, LoginInitializer runs the startup flow, which opens the route "home". */
@RunWith(RobolectricTestRunner.class)
public class LoginInitializerTest {

    @After
    public void tearDown() {
        MicroServiceManager.registerInstance(AbsLoadDomainListService.class.getName(), null);
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initAfterLoginOpensHomeTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoginInitializer.initAfterLogin(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent intent = nextStarted(activity);
        assertNotNull(intent);
        assertEquals(RouteManager.findReceiver("home"), intent.getComponent().getClassName());
        assertEquals("ty_device", intent.getStringExtra("tab"));
        assertEquals("true", intent.getStringExtra("killOther"));
        assertNull("home opens once", nextStarted(activity));
    }

    @Test
    public void homeWaitsForTheDomainList() {
        final IDomainListLoadCallback[] pending = new IDomainListLoadCallback[1];
        MicroServiceManager.registerInstance(AbsLoadDomainListService.class.getName(), new AbsLoadDomainListService() {
            @Override
            public void loginSuccess(IDomainListLoadCallback callback) {
                pending[0] = callback;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LoginInitializer.initAfterLogin(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted(activity));

        pending[0].onFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(nextStarted(activity));
    }
}
