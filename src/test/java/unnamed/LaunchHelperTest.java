package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/**
 * Where the splash leads: the log-in entry screen for a new user, home for a logged-in one.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHelperTest {

    @Before
    public void emptyCloud() {
        Cloud.reset();
    }

    @Test
    public void aNewUserGoesToTheLogInEntryScreen() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new LaunchHelper(new Intent()).launch(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesHomeOnTheDeviceTabThenToTheLaunchLink() throws Exception {
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new LaunchHelper(new Intent(Intent.ACTION_VIEW, Uri.parse("tuyaSmart://login"))).launch(splash);
        // The most recent start comes first: the link, then home below it.
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.tuya.smart.hometab.activity.FamilyHomeActivity", home.getComponent().getClassName());
        assertEquals("ty_device", home.getStringExtra("tab"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
