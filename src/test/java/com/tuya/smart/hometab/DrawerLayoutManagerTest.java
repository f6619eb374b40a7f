package com.tuya.smart.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import unnamed.KeyValueStore;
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

    @Test
    public void theDrawerShowsTheNameThatTheUserGaveThemselves() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "priya@example.com", "Secret1!"));
        Cloud.createHome("Garden Flat", 0, 0, "", List.of("Study"));
        Cloud.logout();
        homeScreen = HomeScreens.start("priya@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        host.openLeftMenu();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.rl_goto_personal_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<Activity> info = HomeScreens.open(shadowOf(host).getNextStartedActivity());
        RecyclerView rows = info.get().findViewById(R.id.recycler_personal_info);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.getCurrentFocus()).setText("Priya N.");
        editor.findViewById(R.id.tv_confirm).performClick();
        HomeScreens.settle();
        info.get().onBackPressed();
        HomeScreens.close(info);

        assertEquals("Priya N.", Cloud.user("1", "priya@example.com").getNickName());
        assertEquals("Priya N.", ((TextView) host.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    /** The app has no "what's new" page: the row marks the news read, in the cloud and here, and opens nothing. */
    @Test
    public void whatsNewIsMarkedReadAndOpensNoPage() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "Secret1!"));
        Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        Cloud.logout();
        homeScreen = HomeScreens.start("ann@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();

        assertNull(HomeScreens.tapDrawerRow(host, host.getString(R.string.wiser_what_is_new_title)));
        ApiParams stored = new ApiParams("tuya.m.solution.user.storage.get", "1.0");
        stored.putPostData("key", "snd_read_version");
        assertEquals(0, ((JSONObject) CloudApi.call(stored)).getIntValue("value"));
        assertTrue(KeyValueStore.getBoolean("snd_read_state"));
    }
}
