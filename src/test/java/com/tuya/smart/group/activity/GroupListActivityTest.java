package com.tuya.smart.group.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.group.R;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.ServiceLocator;

/** The group device picker opened from a lamp: the other lamp is picked with a tap, and saving makes the group of both. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    private static DeviceBean lamp(long homeId, String name) throws Cloud.Refusal {
        DeviceBean lamp = new DeviceBean();
        lamp.setName(name);
        lamp.setProductId("lamp");
        lamp.setIsOnline(true);
        return Cloud.addDevice(homeId, lamp);
    }

    @Test
    public void theOtherLampIsPickedAndTheGroupSaved() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean first = lamp(home.getHomeId(), "Lamp 1");
        lamp(home.getHomeId(), "Lamp 2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("extra_dev_id", first.getDevId());
        extras.putString("extra_product_id", "lamp");

        GroupListActivity.start(host, "group", extras, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        GroupListActivity page = Robolectric.buildActivity(GroupListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView added = page.findViewById(R.id.rvAddedView);
        RecyclerView others = page.findViewById(R.id.rvNotAddView);
        assertEquals("Create group", ((TextView) page.findViewById(R.id.tvGroupTitle)).getText().toString());
        assertEquals(1, others.getAdapter().getItemCount());

        others.getLayoutManager().findViewByPosition(0).performClick();
        page.findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, added.getAdapter().getItemCount());
        assertEquals(2, Cloud.home(home.getHomeId()).getGroupList().get(0).getDevIds().size());
    }
}
