package com.tuya.smart.activator.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.Cloud;
import unnamed.PteConfirmListener;
import unnamed.ServiceManager;

/** The PowerTag configuration page that the home's prompt opens lists the tags with their state; Done waits for all. */
@RunWith(RobolectricTestRunner.class)
public class WiserPTEConfigurationActivityTest {
    private long homeId;
    private DeviceBean oven;
    private DeviceBean boiler;

    @Before
    public void homeWithTwoTags() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "secret1");
        Cloud.login("1", "ann@example.com", "secret1");
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.emptyList());
        homeId = home.getHomeId();
        oven = tag("Tag Oven");
        boiler = tag("Tag Boiler");
        ((AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName())).refreshFamilyList(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DeviceBean tag(String name) throws Exception {
        DeviceBean tag = new DeviceBean();
        tag.setName(name);
        tag.getDps().put("109", true);
        return Cloud.addDevice(homeId, tag);
    }

    /** Confirms the home's prompt for the two tags and opens the page it leads to. */
    private WiserPTEConfigurationActivity openConfiguration() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new PteConfirmListener(oven.getDevId() + "," + boiler.getDevId(), homeId, home).onConfirm(null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        WiserPTEConfigurationActivity page = Robolectric.buildActivity(WiserPTEConfigurationActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = page.findViewById(R.id.rvContent);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return page;
    }

    private static String row(WiserPTEConfigurationActivity page, int position) {
        View row = ((RecyclerView) page.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_dev_name)).getText() + " / " + ((TextView) row.findViewById(R.id.tv_dev_status)).getText();
    }

    @Test
    public void configuredTagsAreListedAndDoneLeavesThePage() {
        WiserPTEConfigurationActivity page = openConfiguration();
        assertEquals("Tag Oven / Wiser powertag configured", row(page, 0));
        assertEquals("Tag Boiler / Wiser powertag configured", row(page, 1));
        View done = page.findViewById(R.id.tvFinishButton);
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTagStillToConfigureKeepsDoneOffAndItsRowOpensItsPanel() {
        boiler.getDps().remove("109");
        WiserPTEConfigurationActivity page = openConfiguration();
        assertEquals("Tag Oven / Wiser powertag configured", row(page, 0));
        assertEquals("Tag Boiler / Wiser powertag unconfigured", row(page, 1));
        assertFalse(page.findViewById(R.id.tvFinishButton).isEnabled());

        ((RecyclerView) page.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent panel = shadowOf(page).getNextStartedActivity();
        assertNotNull("the tag's panel opens", panel);
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTagTheCloudGivesNoNameStillLetsDoneLeaveThePage() {
        boiler.setName(null);
        WiserPTEConfigurationActivity page = openConfiguration();
        View done = page.findViewById(R.id.tvFinishButton);
        assertTrue("Done is on", done.isEnabled());
        assertEquals("Tag Oven / Wiser powertag configured", row(page, 0));
        assertEquals(" / Wiser powertag configured", row(page, 1));
        done.performClick();
        assertTrue(page.isFinishing());
    }
}
