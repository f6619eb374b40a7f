package com.tuya.smart.familymember.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.activity.land.family.FamilySettingFragment;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** Family settings' member detail opens the route family_member: the member's page on a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivityTest {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void memberDetailOpensTheMemberPage() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "guest@example.com", "secret2");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.addMember(home.getHomeId(), "1", "guest@example.com", "Guest", 0);

        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName(home.getName());
        family.setRooms(Cloud.home(home.getHomeId()).getRooms());
        Bundle args = new Bundle();
        args.putSerializable("familyBean", family);
        FamilySettingFragment settings = new FamilySettingFragment();
        settings.setArguments(args);
        ActivityController<AppCompatActivity> caller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        caller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        MemberBean guest = settings.members.stream().filter(m -> "Guest".equals(m.getMemberName())).findFirst().get();
        settings.familyPresenter.openMemberDetail(guest, settings.family, settings.isAdmin, settings.currentMember.getRole());
        Intent opened = shadowOf(caller.get()).getNextStartedActivity();
        assertEquals(FamilyMemberActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FamilyMemberActivity> page = Robolectric.buildActivity(FamilyMemberActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = page.get().findViewById(R.id.rv_member_setting);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Guest", text(rows, 0, R.id.member_name));
        assertEquals("guest@example.com", text(rows, 0, R.id.member_account));
        HomeScreens.close(page);
        HomeScreens.close(caller);
    }
}
