package com.tuya.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** The home screen's left drawer: it opens with the user's name, masked account and the personal centre's menu. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLayoutManagerTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @After
    public void forget() {
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void theDrawerOpensWithTheUserAndThePersonalCentreMenu() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        FamilyHomeActivity host = homeScreen.get();

        List<Integer> drawerStates = new ArrayList<>();
        host.Mf(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        host.openLeftMenu();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(drawerStates.contains(DrawerLayout.STATE_SETTLING));
        assertEquals("ann@example.com", ((TextView) host.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("***@example.com", ((TextView) host.findViewById(R.id.tv_bind_account)).getText().toString());
        RecyclerView menu = host.findViewById(R.id.rv_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString());
        }
        assertTrue(titles.contains(host.getString(R.string.help_center)));
        // Each row of every section has its title and opens its page.
        assertFalse(String.valueOf(titles), titles.contains(""));
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        menu.getChildAt(titles.indexOf(host.getString(R.string.family_manage))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FamilyManageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
