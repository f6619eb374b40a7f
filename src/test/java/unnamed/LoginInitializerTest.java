package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** After log-in, LoginInitializer runs the startup flow once the domain list has loaded; it opens the route "home". */
@RunWith(RobolectricTestRunner.class)
public class LoginInitializerTest {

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
}
