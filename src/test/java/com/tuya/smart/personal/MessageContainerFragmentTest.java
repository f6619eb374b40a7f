package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.personal.base.activity.message.MessageContainerFragment;
import com.tuya.smart.sdk.bean.message.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;

/**
 * The home screen's personal tab shows the notifications: one page per box with a red dot on the
 * boxes that hold unread messages; edit mode deletes the checked messages from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageContainerFragmentTest {

    private ActivityController<FamilyHomeActivity> homeScreen;

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
    }

    @After
    public void closeHome() {
        HomeScreens.close(homeScreen);
    }

    @Test
    public void listsTheBoxesAndDeletesACheckedMessage() throws Exception {
        MessageCloudApis.send(MessageType.MSG_REPORT, "d1", "Smoke detected");
        MessageCloudApis.send(MessageType.MSG_REPORT, "d2", "Door opened");
        Intent intent = new Intent().putExtra(FamilyHomeActivity.EXTRA_TAB, "personal");
        homeScreen = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup();
        FamilyHomeActivity activity = homeScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        MessageContainerFragment screen = (MessageContainerFragment) activity.getSupportFragmentManager().findFragmentByTag("personal");

        assertEquals(3, screen.pagerTabs.getChildCount());
        assertEquals("Alarms", ((TextView) screen.pagerTabs.getChildAt(0)).getText().toString());
        // Only the alarm box holds unread messages, so its tab has the red dot and is selected.
        assertNotNull(((TextView) screen.pagerTabs.getChildAt(0)).getCompoundDrawables()[2]);
        assertNull(((TextView) screen.pagerTabs.getChildAt(2)).getCompoundDrawables()[2]);
        assertEquals(0, screen.viewPager.getCurrentItem());

        MessageFragment alarms = (MessageFragment) screen.pagerAdapter.getFragments().get(0);
        assertEquals(2, alarms.listView.getAdapter().getCount());
        screen.getView().findViewById(R.id.iv_msg_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, alarms.editBar.getVisibility());
        shadowOf(alarms.listView).performItemClick(0);
        alarms.editBar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, alarms.listView.getAdapter().getCount());
        assertEquals("Smoke detected", alarms.messages.get(0).getData().getMsgTypeContent());
        assertEquals(View.GONE, alarms.editBar.getVisibility());
        assertTrue(alarms.messages.get(0).getData().isHasNotRead());
    }
}
