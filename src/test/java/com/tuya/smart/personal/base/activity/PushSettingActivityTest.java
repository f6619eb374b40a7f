package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.personal.PersonalTabGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.cloud.MessageCloudApis;
import unnamed.R;

/** Routes push_setting and privacy_setting: the message centre's settings icon and Settings' Privacy Settings row open their pages. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    private static View icon(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = icon(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMessageCentresIconAndPrivacySettingsOpenTheirPages() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "lee@example.com", "Secret1!"));
        Cloud.createHome("Mill House", 0, 0, "", List.of("Study"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> home = HomeScreens.start("lee@example.com", "Secret1!");
        FamilyHomeActivity host = home.get();

        PersonalTabGetter.tabReference.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        icon(host.getWindow().getDecorView(), R.drawable.personal_sewiser_message_setting).performClick();
        Intent push = shadowOf(host).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), push.getComponent().getClassName());
        ActivityController<Activity> notifications = HomeScreens.open(push);
        assertNotNull(notifications.get().findViewById(R.id.sb_message_check));
        HomeScreens.close(notifications);

        ActivityController<Activity> settings = HomeScreens.open(HomeScreens.tapDrawerRow(host, host.getString(R.string.activity_title_setting)));
        settings.get().getWindow().getDecorView().findViewWithTag("privacySetting").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent privacy = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(PrivacyManagerActivity.class.getName(), privacy.getComponent().getClassName());
        HomeScreens.close(HomeScreens.open(privacy));
        HomeScreens.close(settings);
        HomeScreens.close(home);
    }

    @Test
    public void afterTheNotificationSettingsAreRotatedTheDoNotDisturbRowStillOpensItsList() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "kim@example.com", "Secret1!"));
        Cloud.createHome("Oak Barn", 0, 0, "", List.of("Study"));
        MessageCloudApis.setDndEnabled(true);
        Cloud.logout();
        ActivityController<FamilyHomeActivity> home = HomeScreens.start("kim@example.com", "Secret1!");
        FamilyHomeActivity host = home.get();
        PersonalTabGetter.tabReference.get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        icon(host.getWindow().getDecorView(), R.drawable.personal_sewiser_message_setting).performClick();
        ActivityController<Activity> notifications = HomeScreens.open(shadowOf(host).getNextStartedActivity());

        notifications.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = notifications.get();
        ArrayList<View> rows = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(rows, page.getString(R.string.ty_message_alarm_dnd_title), View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the do-not-disturb list did not open", page.findViewById(R.id.recycler_no_disturb_list));
        HomeScreens.close(notifications);
        HomeScreens.close(home);
    }
}
