package com.tuya.smart.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.activity.land.ChooseTimeZoneFragment;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import unnamed.R;

/** The time zone page lists the time zones; a tapped row is saved to the account and the page goes back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTimeZoneFragmentTest {

    @Before
    public void loggedIn() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "user@example.com", "secret1");
        Cloud.login("1", "user@example.com", "secret1");
    }

    @Test
    public void savesTheTappedTimeZone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavGraph graph = host.getNavController().getNavInflater().inflate(R.xml.personal_info_nav);
        graph.setStartDestination(R.id.fragment_choose_time_zone_member);
        host.getNavController().setGraph(graph);
        shadowOf(Looper.getMainLooper()).idle();
        ChooseTimeZoneFragment page = (ChooseTimeZoneFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        assertTrue(page.filteredTimeZones.size() > 100);
        int row = -1;
        for (int i = 0; i < page.filteredTimeZones.size(); i++) {
            if (page.filteredTimeZones.get(i).getTimezoneId().equals("Asia/Tokyo")) row = i;
        }
        TimezoneeBean tokyo = page.filteredTimeZones.get(row);
        assertEquals("GMT+09:00 Asia/Tokyo", tokyo.getShowName());
        page.recyclerView.scrollToPosition(row);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1000, 2000);
        page.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Asia/Tokyo", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
    }
}
