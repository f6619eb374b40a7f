package com.tuya.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.LaunchHelper;
import unnamed.R;

/** A logged-in user is taken to the home screen (route "home"), whose left menu opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeActivityTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
        Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
    }

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void routeHomeOpensTheHomeScreenWhoseLeftMenuOpens() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new LaunchHelper(new Intent()).launch(splash);
        Intent home = shadowOf(splash).getNextStartedActivity();
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup();
        FamilyHomeActivity activity = homeScreen.get();
        // A tab page follows the drawer through Mf; the left-menu icon (dg / openLeftMenu) opens it.
        final int[] state = {-1};
        activity.Mf(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        activity.openLeftMenu();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(activity.isFinishing());
        assertEquals("ty_device", home.getStringExtra(FamilyHomeActivity.EXTRA_TAB));
    }

    @Test
    public void afterRotationTheHomeScreenShowsOneTabPage() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new LaunchHelper(new Intent()).launch(splash);
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        HomeScreens.settle();

        homeScreen.recreate();
        HomeScreens.settle();

        List<String> pages = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (Fragment page : homeScreen.get().getSupportFragmentManager().getFragments()) {
            if (page.getId() == R.id.family_home_content) {
                pages.add(page.getTag());
                if (!page.isHidden()) {
                    shown.add(page.getTag());
                }
            }
        }
        assertEquals("[ty_device]", shown.toString());
        assertEquals(new HashSet<>(pages).size(), pages.size());
    }
}
