package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.activity.SewiserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.cloud.Cloud;

/** The classic log-in guide: log-in and registration for a new user, home for a logged-in one. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Before
    public void emptyCloud() {
        Cloud.reset();
    }

    @Test
    public void theGuideOpensLogInAndRegistrationOrSendsALoggedInUserHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(LoginViewIds.btn_login).performClick();
        assertEquals(SewiserGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(LoginViewIds.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.tuya.smart.hometab.activity.FamilyHomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
