package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.AccountCloudApis;
import standin.cloud.Cloud;
import standin.cloud.EliqCloudApis;
import unnamed.PersonalIdRes;
import unnamed.RouteManager;

/** Privacy settings (the Me menu's link): a home with energy insights offers its data sharing, and the switch answers the cloud. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerActivityTest {

    @Test
    public void energyDataSharingOfAHomeIsGranted() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        EliqCloudApis.subscribe(home.getHomeId());
        AccountCloudApis.addPrivacyConfig(home.getHomeId(), 7);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.openRoute(RouteManager.createRoute(host, "tuyaSmart://privacy_manager"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        PrivacyManagerActivity screen = Robolectric.buildActivity(PrivacyManagerActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ExpandableListView list = screen.findViewById(PersonalIdRes.expandableListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Flat energy data sharing", ((TextView) row.findViewById(PersonalIdRes.tv_energy_title_item)).getText().toString());
        ((SwitchButton) row.findViewById(PersonalIdRes.switch_energy_item)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AccountCloudApis.privacyAnswer(home.getHomeId(), 7));
    }
}
