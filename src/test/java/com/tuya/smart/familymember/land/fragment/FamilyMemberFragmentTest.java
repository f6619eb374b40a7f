package com.tuya.smart.familymember.land.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.family.main.view.activity.land.family.FamilySettingFragment;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.SchemeNavigator;

/** Opening a member from family settings: its name, role, rooms and their devices; the owner makes it an administrator. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndItsRightsAndChangesItsRole() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "guest@example.com", "secret2");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall", "Kitchen"));
        long hall = Cloud.home(home.getHomeId()).getRooms().get(0).getRoomId();
        MemberBean guest = Cloud.addMember(home.getHomeId(), "1", "guest@example.com", "Guest", -1);
        Cloud.setMemberRooms(home.getHomeId(), guest.getMemberId(), List.of(hall));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.moveDevice(hall, Cloud.addDevice(home.getHomeId(), lamp).getDevId());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = NavHostFragment.create(R.xml.family_manage_nav);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName(home.getName());
        family.setRooms(Cloud.home(home.getHomeId()).getRooms());
        Bundle args = new Bundle();
        args.putSerializable("familyBean", family);
        args.putInt("familyListSize", 1);
        host.getNavController().navigate(R.id.nav_family_manager, args);
        idle();
        FamilySettingFragment settings = (FamilySettingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView members = laidOut(settings.recyclerView);
        assertEquals("Guest", text(members, 2, R.id.member_name));
        members.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();

        FamilyMemberFragment page = (FamilyMemberFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = laidOut((RecyclerView) page.getView().findViewById(R.id.rv_member_setting));
        assertEquals("Guest", text(rows, 0, R.id.member_name));
        assertEquals("guest@example.com", text(rows, 0, R.id.member_account));
        assertEquals("Custom rights", text(rows, 1, R.id.tv_admin));
        assertEquals("1", text(rows, 2, R.id.tv_admin));
        assertEquals("Lamp", text(rows, 6, R.id.member_name));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        RecyclerView roles = laidOut(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        MemberBean saved = Cloud.members(home.getHomeId()).stream().filter(m -> m.getMemberId() == guest.getMemberId()).findFirst().get();
        assertEquals(1, saved.getRole());
        laidOut(rows);
        assertEquals("Administrator", text(rows, 1, R.id.tv_admin));
    }

    @Test
    public void theMemberRouteWithoutAMemberLeavesThePage() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(caller, "family_member"));
        Intent opened = shadowOf(caller).getNextStartedActivity();
        FamilyMemberActivity page = Robolectric.buildActivity(FamilyMemberActivity.class, opened).setup().get();
        idle();
        assertNull(((NavHostFragment) page.getSupportFragmentManager().getPrimaryNavigationFragment()).getNavController().getCurrentDestination());
    }
}
