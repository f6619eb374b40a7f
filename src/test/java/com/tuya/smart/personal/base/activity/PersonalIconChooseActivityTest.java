package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.cloud.AccountCloudApis;
import standin.cloud.Cloud;
import unnamed.PersonalIdRes;

/** Choosing a default avatar: the cloud's avatars are listed and the pick's file name is handed back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalIconChooseActivityTest {

    private PersonalIconChooseActivity open() throws Exception {
        Cloud.reset();
        Cloud.addUser("44", "eve@example.com", "Secret1!");
        Cloud.login("44", "eve@example.com", "Secret1!");
        AccountCloudApis.addDefaultAvatar("img.example.com", "/avatar/1.png");
        AccountCloudApis.addDefaultAvatar("img.example.com", "/avatar/3.png");
        ActivityController<PersonalIconChooseActivity> controller = Robolectric.buildActivity(PersonalIconChooseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(PersonalIdRes.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void thePickedAvatarsFileNameIsHandedBack() throws Exception {
        PersonalIconChooseActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(PersonalIdRes.tvConfirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("3.png", shadowOf(activity).getResultIntent().getStringExtra(activity.getExtraKey()));
    }

    @Test
    public void aSecondTapUnpicksAndNothingIsHandedBack() throws Exception {
        PersonalIconChooseActivity activity = open();
        RecyclerView list = list(activity);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(PersonalIdRes.tvConfirm).performClick();

        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra(activity.getExtraKey()));
    }
}
