package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.WiserPreGuideActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;

/** Settings' Log Out: the app's open screens close, and the next user's log-in shows only their home. */
@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {

    @Test
    public void logOutClosesTheOpenScreensAndTheNextUserSeesOnlyTheirHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        Cloud.createHome("Alpine Loft", 0, 0, "", List.of("Study"));
        Cloud.logout();
        Cloud.startSession(Cloud.addUser("1", "ben@example.com", "Secret2!"));
        HomeBean dune = Cloud.createHome("Dune House", 0, 0, "", List.of("Hall"));
        for (String name : new String[]{"Porch light", "Fan"}) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            device.setIsOnline(true);
            Cloud.addDevice(dune.getHomeId(), device);
        }
        Cloud.logout();

        ActivityController<FamilyHomeActivity> first = HomeScreens.start("ann@example.com", "Secret1!");
        ActivityController<Activity> settings = HomeScreens.open(HomeScreens.tapDrawerRow(first.get(), first.get().getString(R.string.activity_title_setting)));
        settings.get().getWindow().getDecorView().findViewWithTag("logout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        HomeScreens.settle();

        assertTrue(first.get().isFinishing());
        assertTrue(settings.get().isFinishing());
        Intent entry = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(WiserPreGuideActivity.class.getName(), entry.getComponent().getClassName());
        // The system destroys the finished screens.
        HomeScreens.close(settings);
        HomeScreens.close(first);

        ActivityController<FamilyHomeActivity> second = HomeScreens.logInFrom(HomeScreens.open(entry).get(), "ben@example.com", "Secret2!");
        View screen = second.get().getWindow().getDecorView();
        HomeScreens.passUntil(() -> HomeScreens.card(screen, "Fan") != null);
        List<String> shown = HomeScreens.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Dune House", "Porch light", "Fan")));
        assertFalse(shown.contains("Alpine Loft"));
        HomeScreens.close(second);
    }
}
