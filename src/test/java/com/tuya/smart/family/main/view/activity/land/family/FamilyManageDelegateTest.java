package com.tuya.smart.family.main.view.activity.land.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.main.view.activity.AddFamilyActivity;
import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.family.main.view.activity.JoinFamilyActivity;
import com.tuya.smart.familymember.WiserRedeemCodeActivity;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** Family management: the drawer's row opens the homes list; a home created, renamed, removed or left there reaches the list and the home screen's title and switcher; a home lost to the owner's removal shows its dialog on the home screen; Add member's Copy puts the home's one invitation on the clipboard; a waiting member's invitation, copied from its page, joins them from Home management, and Cancel takes a waiting member out. */
@RunWith(RobolectricTestRunner.class)
public class FamilyManageDelegateTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_family)).getText().toString();
    }

    /** The settings that a tap on this row of the family management list opens, laid out. */
    private static FamilySettingFragment settings(FamilyManageActivity manage, int position) {
        RecyclerView list = manage.findViewById(R.id.srv_family_list);
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        HomeScreens.settle();
        return shown(manage);
    }

    /** The family settings that the family management screen shows, laid out. */
    private static FamilySettingFragment shown(FamilyManageActivity manage) {
        FamilySettingFragment page = (FamilySettingFragment) manage.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getFragments().get(0);
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 1920);
        return page;
    }

    /** Taps the leave (for a sole member: delete) button at the foot of the settings and confirms. */
    private static void leave(FamilySettingFragment page) {
        RecyclerView rows = page.recyclerView;
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_leave_family).performClick();
        HomeScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.settle();
    }

    /** Taps "Transfer home ownership" in the settings, picks this member and confirms. */
    private static void transferTo(FamilySettingFragment page, String name) {
        RecyclerView rows = page.recyclerView;
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rl_transfer_family).performClick();
        HomeScreens.settle();
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 1200);
        for (int i = 0; i < picker.getAdapter().getItemCount(); i++) {
            View item = picker.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) item.findViewById(R.id.member_name)).getText())) {
                item.performClick();
            }
        }
        HomeScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.settle();
    }

    @Test
    public void aHomeRenamedRemovedOrLeftInItsSettingsReachesTheListTheHomeScreensTitleAndSwitcher() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.createHome("Cabin", 0, 0, "", List.of("Porch"));
        Cloud.startSession(Cloud.addUser("1", "friend@example.com", "Secret1!"));
        Cloud.addMember(Cloud.createHome("Lake House", 0, 0, "", List.of("Dock")).getHomeId(), "1", "owner@example.com", "Owner", 0);
        Cloud.startSession(Cloud.user("1", "owner@example.com"));
        Cloud.acceptInvitations();
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        WiserFamilyClassicDeviceListFragment tab = (WiserFamilyClassicDeviceListFragment)
                host.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        RecyclerView list = manage.findViewById(R.id.srv_family_list);

        // An empty name is refused; the new one becomes the list's row and the home screen's title.
        settings(manage, 0).recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aiv_family_name).performClick();
        HomeScreens.settle();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText("");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.settle();
        assertEquals(host.getString(R.string.family_name_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) shadowOf(editor).getView()).setText("Main House");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.await(() -> "Main House".contentEquals(tab.titleView.getText()));
        assertEquals("Main House", tab.titleView.getText().toString());
        assertEquals("Main House", row(list, 0));

        // The cabin removed (its sole member deletes it): the list drops it, its settings give way to the current
        // home's, and the switcher lists the two homes left; the lake house picked there becomes the current home.
        leave(settings(manage, 1));
        assertEquals(List.of("Main House", "Lake House"), List.of(row(list, 0), row(list, 1)));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Main House", shown(manage).family.getFamilyName());
        tab.titleView.performClick();
        assertEquals(2, ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount());
        HomeScreens.pickHome("Lake House");
        HomeScreens.await(() -> "Lake House".contentEquals(tab.titleView.getText()));

        // The lake house left by its member: the list and the home screen turn to the home left.
        leave(settings(manage, 1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Main House", shown(manage).family.getFamilyName());
        HomeScreens.await(() -> "Main House".contentEquals(tab.titleView.getText()));
        assertEquals("Main House", tab.titleView.getText().toString());
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }

    @Test
    public void aHomeCreatedThereIsListedAndTheSwitcherMakesItTheHomeScreensHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        ActivityController<FamilyManageActivity> manager = HomeScreens.open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage)));
        FamilyManageActivity manage = manager.get();
        RecyclerView list = manage.findViewById(R.id.srv_family_list);
        assertEquals("Home", row(list, 0));

        manage.findViewById(R.id.tv_add_item).performClick();
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class, add.intent).setup().get();
        idle();
        // The offered rooms come ticked; the home is created with those left ticked.
        LinearLayout rooms = page.findViewById(R.id.ll_family_rooms);
        assertEquals(10, rooms.getChildCount());
        rooms.getChildAt(1).performClick();
        rooms.getChildAt(9).performClick();
        List<String> ticked = new java.util.ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (((CheckBox) rooms.getChildAt(i)).isChecked()) {
                ticked.add(((CheckBox) rooms.getChildAt(i)).getText().toString());
            }
        }
        ((EditText) page.findViewById(R.id.et_family_name)).setText("Birch Lodge");
        page.findViewById(R.id.btn_family_save).performClick();
        idle();
        assertEquals(2, Cloud.homes().size());
        List<String> cloudRooms = new java.util.ArrayList<>();
        for (RoomBean room : Cloud.homes().get(1).getRooms()) {
            cloudRooms.add(room.getName());
        }
        assertEquals(8, ticked.size());
        assertEquals(ticked, cloudRooms);
        shadowOf(manage).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Birch Lodge", row(list, 1));

        // Back on the home screen, the title's switcher lists the new home, and picking it makes it the current one.
        manager.pause().stop().destroy();
        WiserFamilyClassicDeviceListFragment tab = (WiserFamilyClassicDeviceListFragment)
                host.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.settle();
        tab.titleView.performClick();
        HomeScreens.pickHome("Birch Lodge");
        HomeScreens.await(() -> "Birch Lodge".contentEquals(tab.titleView.getText()));
        assertEquals("Birch Lodge", tab.titleView.getText().toString());
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }

    @Test
    public void leavingTheCurrentHomeOpensNoRouteButARemovalByTheOwnerShowsItsDialogOnTheOneHomeScreen() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "member@example.com", "Secret1!");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.addMember(Cloud.createHome("Lake House", 0, 0, "", List.of("Dock")).getHomeId(), "1", "member@example.com", "Member", 0);
        MemberBean inCabin = Cloud.addMember(Cloud.createHome("Cabin", 0, 0, "", List.of("Porch")).getHomeId(), "1", "member@example.com", "Member", 0);
        User member = Cloud.user("1", "member@example.com");
        Cloud.startSession(member);
        Cloud.acceptInvitations();
        Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("member@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        ActivityController<FamilyManageActivity> manager = HomeScreens.open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage)));

        // The member leaves the current home itself: Home management stays, listing the homes left, and no route opens.
        leave(settings(manager.get(), 0));
        assertEquals("Cabin", row(manager.get().findViewById(R.id.srv_family_list), 0));
        assertNull(shadowOf(host).getNextStartedActivity());
        manager.pause().stop().destroy();

        // The owner removes the member from the cabin, now the current home; Home management opened again brings the
        // home screen forward (one home screen, singleTask) with the dialog, once.
        Cloud.startSession(Cloud.user("1", "owner@example.com"));
        Cloud.removeMember(inCabin.getMemberId());
        Cloud.startSession(member);
        HomeScreens.open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage)));
        HomeScreens.settle();
        Intent route = shadowOf(host).getNextStartedActivity();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, host.getPackageManager().getActivityInfo(route.getComponent(), 0).launchMode);
        homeScreen.newIntent(route);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.ty_remove_out_family_title) + "\"Cabin\"", shadowOf(dialog).getTitle().toString());
        assertEquals(host.getString(R.string.ty_remove_out_family_subtitle), shadowOf(dialog).getMessage().toString());
        assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }

    @Test
    public void ownershipGoesToAJoinedMemberOfTheHomesRegionButNotToOneOfAnother() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "friend@example.com", "Secret1!");
        Cloud.addUser("86", "far@example.com", "Secret1!");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        long homeId = Cloud.createHome("Home", 0, 0, "", List.of("Hall")).getHomeId();
        Cloud.addMember(homeId, "1", "friend@example.com", "Friend", 0);
        // The cloud holds this member under +1, but its account is registered in another region (+86).
        Cloud.addMember(homeId, "86", "far@example.com", "Far", 0).setCountryCode("1");
        Cloud.startSession(Cloud.user("1", "friend@example.com"));
        Cloud.acceptInvitations();
        Cloud.startSession(Cloud.user("86", "far@example.com"));
        Cloud.acceptInvitations();
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        FamilySettingFragment page = settings(manage, 0);

        // The account of another region is refused, and nobody's role changes.
        transferTo(page, "Far");
        assertEquals(host.getString(R.string.wiser_check_env_dialog_title), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(List.of(2, 0, 0), roles(homeId));

        // The member of the home's region becomes the owner, in the cloud and on the page.
        transferTo(page, "Friend");
        assertEquals(List.of(1, 2, 0), roles(homeId));
        assertEquals(List.of(host.getString(R.string.ty_manager), host.getString(R.string.ty_owner)), roleLabels(page.recyclerView));
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }

    /** The role labels the settings page shows for its first two members. */
    private static List<String> roleLabels(RecyclerView rows) {
        rows.layout(0, 0, 1080, 1920);
        return List.of(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_admin)).getText().toString(),
                ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_admin)).getText().toString());
    }

    private static List<Integer> roles(long homeId) throws Exception {
        List<Integer> roles = new java.util.ArrayList<>();
        for (MemberBean member : Cloud.members(homeId)) {
            roles.add(member.getRole());
        }
        return roles;
    }

    @Test
    public void withTheInvitationCodeTurnedOnInThePickerOwnershipGoesToTheMemberPicked() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "friend@example.com", "Secret1!");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        long homeId = Cloud.createHome("Wren Yard", 0, 0, "", List.of("Hall")).getHomeId();
        Cloud.addMember(homeId, "1", "friend@example.com", "Friend", 0);
        Cloud.startSession(Cloud.user("1", "friend@example.com"));
        Cloud.acceptInvitations();
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        FamilySettingFragment page = settings(manage, 0);

        // The picker's invitation code row: the code turned on there and the screen left.
        RecyclerView rows = page.recyclerView;
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rl_transfer_family).performClick();
        HomeScreens.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_redeem_code).performClick();
        ShadowActivity.IntentForResult codeScreen = shadowOf(manage).getNextStartedActivityForResult();
        WiserRedeemCodeActivity code = Robolectric.buildActivity(WiserRedeemCodeActivity.class, codeScreen.intent).setup().get();
        ((SwitchButton) code.findViewById(R.id.sb_switch)).setChecked(true);
        HomeScreens.settle();
        code.onBackPressed();
        shadowOf(manage).receiveResult(codeScreen.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        HomeScreens.settle();

        transferTo(page, "Friend");
        assertEquals(host.getString(R.string.sewiser_transfer_handover_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1, 2), roles(homeId));
        assertEquals(List.of(host.getString(R.string.ty_manager), host.getString(R.string.ty_owner)), roleLabels(page.recyclerView));
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }

    /** The share channel with this name in the latest dialog's list, tapped. */
    private static void tapChannel(View view, String name) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 400);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View item = list.findViewHolderForAdapterPosition(i).itemView;
                if (name.contentEquals(((TextView) item.findViewById(R.id.tv_share_name)).getText())) {
                    item.performClick();
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapChannel(((ViewGroup) view).getChildAt(i), name);
        }
    }

    @Test
    public void copyInAddMemberPutsTheHomesInvitationOnTheClipboard() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        long homeId = Cloud.createHome("Harbour Lodge", 0, 0, "", List.of("Boathouse")).getHomeId();
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        RecyclerView rows = settings(manage, 0).recyclerView;
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // A second share carries the same code: the home has one open invitation.
        for (int share = 0; share < 2; share++) {
            rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_add_member).performClick();
            HomeScreens.settle();
            tapChannel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.ty_copy));
            HomeScreens.settle();
            assertEquals("Join my home \"Harbour Lodge\" with the invitation code " + Cloud.homeInvitation(homeId)[1],
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
        HomeScreens.close(homeScreen);
    }

    /** Taps the row showing this text in the list. */
    private static void tapRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (HomeScreens.texts(list.findViewHolderForAdapterPosition(i).itemView).contains(text)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        HomeScreens.settle();
    }

    /** The rows of the member page that a tap on this member in the home's settings opens. */
    private static RecyclerView memberPage(FamilyManageActivity manage, String name) {
        tapRow(shown(manage).recyclerView, name);
        return manage.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView).getChildFragmentManager()
                .getPrimaryNavigationFragment().getView().findViewById(R.id.rv_member_setting);
    }

    @Test
    public void aWaitingMembersInvitationCopiedFromItsPageJoinsThemFromHomeManagementAndCancelTakesAnotherOut() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "ann@example.com", "Secret1!");
        Cloud.addUser("1", "bob@example.com", "Secret1!");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        long homeId = Cloud.createHome("Harbour Lodge", 0, 0, "", List.of("Boathouse")).getHomeId();
        Cloud.addMember(homeId, "1", "ann@example.com", "Ann", 0);
        Cloud.addMember(homeId, "1", "bob@example.com", "Bob", 0);
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        settings(manage, 0);
        tapRow(memberPage(manage, "Ann"), host.getString(R.string.family_share_invite_title));
        tapChannel(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.ty_copy));
        HomeScreens.settle();
        String text = ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        manage.onBackPressed();
        HomeScreens.settle();
        tapRow(memberPage(manage, "Bob"), host.getString(R.string.cancel));
        manage.onBackPressed();
        HomeScreens.settle();
        List<String> members = HomeScreens.texts(shown(manage).recyclerView);
        assertTrue(members.contains("Ann"));
        assertFalse(members.contains("Bob"));
        HomeScreens.close(homeScreen);

        // Ann joins with the code from Home management: its list and the home screen's switcher show the home.
        ActivityController<FamilyHomeActivity> annScreen = HomeScreens.start("ann@example.com", "Secret1!");
        FamilyHomeActivity annHost = annScreen.get();
        ActivityController<FamilyManageActivity> annManager = HomeScreens.open(HomeScreens.tapDrawerRow(annHost, annHost.getString(R.string.family_manage)));
        annManager.get().findViewById(R.id.tv_join_family).performClick();
        ShadowActivity.IntentForResult join = shadowOf(annManager.get()).getNextStartedActivityForResult();
        JoinFamilyActivity page = Robolectric.buildActivity(JoinFamilyActivity.class, join.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_invitation_code)).setText(text.substring(text.lastIndexOf(' ') + 1));
        page.findViewById(R.id.btn_join_family).performClick();
        HomeScreens.settle();
        // Android hands the result back only to a page started for one (a request code of 0 or more).
        if (join.requestCode >= 0) {
            shadowOf(annManager.get()).receiveResult(join.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        }
        HomeScreens.settle();
        RecyclerView list = annManager.get().findViewById(R.id.srv_family_list);
        assertEquals("Harbour Lodge", row(list, 0));
        assertEquals(List.of("Harbour Lodge"), HomeScreens.texts(list));
        annManager.pause().stop().destroy();
        WiserFamilyClassicDeviceListFragment tab = (WiserFamilyClassicDeviceListFragment)
                annHost.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);
        HomeScreens.settle();
        tab.titleView.performClick();
        ListView homes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, homes.getCount());
        assertEquals("Harbour Lodge", homes.getItemAtPosition(0));
        HomeScreens.close(annScreen);
        HomeDataRepository.instance = null;
    }
}
