package com.tuya.smart.familymember.land.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.activity.land.family.FamilySettingFragment;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuyasmart.stencil.bean.CountryViewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.InvitationCallback;
import unnamed.R;

/** Adding a member from family settings: name, account, role picked in the role dialog, saved to the home. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    private NavHostFragment host;

    /** Opens the add-member page from the settings of the given home. */
    private AddMemberFragment openAddMember(HomeBean home) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host = NavHostFragment.create(R.xml.family_manage_nav);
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
        settings.onShareItemClick(InvitationCallback.TYPE_APP);
        idle();
        return (AddMemberFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void addsAnAdministratorToTheHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        AddMemberFragment page = openAddMember(home);
        Cloud.addUser(page.addMemberPresenter.countryCode, "guest@example.com", "secret2");

        saveAsAdministrator(page, "Guest", "guest@example.com");

        assertTrue(Cloud.members(home.getHomeId()).stream().anyMatch(m -> "Guest".equals(m.getNickName()) && m.getRole() == 1));
        assertEquals(R.id.nav_family_manager, host.getNavController().getCurrentDestination().getId());
    }

    /** Fills in the member, picks the administrator role in the role dialog and saves. */
    private static void saveAsAdministrator(AddMemberFragment page, String name, String account) {
        page.memberNameEdit.setText(name);
        page.accountEdit.setText(account);
        page.accountConfirmEdit.setText(account);
        page.roleView.performClick();
        idle();
        RecyclerView roles = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        roles.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        roles.layout(0, 0, 600, 1200);
        assertEquals(3, roles.getAdapter().getItemCount());
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("Administrator", page.roleView.getText().toString());

        page.saveView.performClick();
        idle();
    }

    @Test
    public void addsAMemberOfTheCountryPickedInTheCountryList() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.addUser("49", "max@example.de", "secret2");
        AddMemberFragment page = openAddMember(home);

        page.countryNameView.performClick();
        idle();
        CountryListFragment list = (CountryListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        int germany = 0;
        while (!"Germany".equals(((CountryViewBean) list.countries.get(germany)).getCountryName())) {
            germany++;
        }
        list.countryListView.performItemClick(null, germany, germany);
        idle();

        AddMemberFragment back = (AddMemberFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Germany", back.countryNameView.getText().toString());
        saveAsAdministrator(back, "Max", "max@example.de");

        assertTrue(Cloud.members(home.getHomeId()).stream().anyMatch(m -> "Max".equals(m.getNickName()) && m.getRole() == 1));
        assertEquals(R.id.nav_family_manager, host.getNavController().getCurrentDestination().getId());
    }
}
