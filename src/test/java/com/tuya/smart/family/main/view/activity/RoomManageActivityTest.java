package com.tuya.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.main.view.activity.land.family.FamilySettingFragment;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.widget.common.popover.TYCommonListPopover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.DeviceListAdapter3;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * Room management: the family settings' rooms row lists the home's rooms; a rename reaches the cloud.
 * A room tapped opens its settings, where another device moves into the room and the room is renamed.
 * A room renamed from the home screen's menu shows its new name there when the user comes back; so do a device moved
 * and a room renamed in room settings, which Room management lists too, and the order of a room's devices saved there.
 * Opened from Home management for a home that is not the current one, it lists and renames that home's rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManageActivityTest {

    private static String room(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index).findViewById(R.id.tv_room_name)).getText().toString();
    }

    @Test
    public void listsTheRoomsAndRenamesOne() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall", "Kitchen"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        String lampId = Cloud.addDevice(home.getHomeId(), lamp).getDevId();
        ServiceLocator.<AbsFamilyService>getService(AbsFamilyService.class.getName()).O1(home.getHomeId(), "Home");
        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName("Home");
        family.setRooms(Cloud.home(home.getHomeId()).getRooms());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilySettingActivity.class)
                .putExtra("familyBean", family).putExtra("familyListSize", 1);
        FamilySettingActivity settings = Robolectric.buildActivity(FamilySettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.findViewById(R.id.rcv_family_setting);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aiv_room_manage).performClick();

        RoomManageActivity manage = Robolectric.buildActivity(RoomManageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout rows = manage.findViewById(R.id.ll_room_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("Hall", room(rows, 0));
        assertEquals("Kitchen", room(rows, 1));

        rows.getChildAt(1).findViewById(R.id.btn_room_rename).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText("Pantry");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pantry", Cloud.home(home.getHomeId()).getRooms().get(1).getName());
        assertEquals("Pantry", room(rows, 1));

        rows.getChildAt(0).performClick();
        RoomSettingActivity hall = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        LinearLayout in = hall.findViewById(R.id.ll_room_in_devices);
        LinearLayout out = hall.findViewById(R.id.ll_room_out_devices);
        assertEquals(0, in.getChildCount());
        assertEquals("Lamp", ((TextView) out.getChildAt(0).findViewById(R.id.tv_room_device_name)).getText().toString());
        out.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lampId, Cloud.room(home.getRooms().get(0).getRoomId()).getDeviceList().get(0).getDevId());
        assertEquals(1, in.getChildCount());
        assertEquals(0, out.getChildCount());

        hall.findViewById(R.id.btn_room_setting_rename).performClick();
        editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText("Pantry");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hall", Cloud.home(home.getHomeId()).getRooms().get(0).getName());
        hall.findViewById(R.id.btn_room_setting_rename).performClick();
        editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText("Lounge");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lounge", Cloud.home(home.getHomeId()).getRooms().get(0).getName());
        assertEquals("Lounge", ((TextView) hall.findViewById(R.id.tv_room_setting_name)).getText().toString());
    }

    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static void renameFirstRoom(RoomManageActivity manage, String name) {
        ((LinearLayout) manage.findViewById(R.id.ll_room_list)).getChildAt(0).findViewById(R.id.btn_room_rename).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText(name);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens Room management from the home screen's room menu; the home screen stops behind it. */
    private static ActivityController<RoomManageActivity> roomManagement(ActivityController<FamilyHomeActivity> homeScreen) throws Exception {
        homeScreen.get().findViewById(R.id.iv_room_set).performClick();
        TYCommonListPopover menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tycp_func);
        menu.getChildAt(2).performClick();
        homeScreen.pause().stop();
        ActivityController<RoomManageActivity> manage = HomeScreens.open(shadowOf(homeScreen.get()).getNextStartedActivity());
        HomeScreens.settle();
        return manage;
    }

    @Test
    public void aRoomRenamedFromTheHomeScreensMenuShowsItsNewNameOnTheHomeScreen() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "zoe@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Maison", 0, 0, "", List.of("Salon", "Cuisine"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.logIn("zoe@example.com", "Secret1!");
        HomeScreens.passUntil(() -> false);
        View tabs = homeScreen.get().findViewById(R.id.pager_sliding_tab);
        ActivityController<RoomManageActivity> manage = roomManagement(homeScreen);

        // A blank name is not sent; a new one is.
        renameFirstRoom(manage.get(), " ");
        assertEquals("Salon", Cloud.home(home.getHomeId()).getRooms().get(0).getName());
        renameFirstRoom(manage.get(), "Atelier");
        manage.pause().stop().destroy();
        homeScreen.restart().start().resume();
        HomeScreens.settle();
        assertTrue(shows(tabs, "Atelier"));
        assertFalse(shows(tabs, "Salon"));
        HomeScreens.close(homeScreen);
    }

    @Test
    public void openedForAHomeThatIsNotTheCurrentOneItListsAndRenamesThatHomesRooms() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.createHome("Devlin Rectory", 0, 0, "", List.of("Vestry", "Scullery"));
        HomeBean bothy = Cloud.createHome("Curlew Bothy", 0, 0, "", List.of("Byre", "Loft"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity homes = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        RecyclerView list = homes.findViewById(R.id.srv_family_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        HomeScreens.settle();
        RecyclerView settings = ((FamilySettingFragment) homes.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getFragments().get(0)).recyclerView;
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 1080, 1920);
        settings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aiv_room_manage).performClick();
        RoomManageActivity manage = HomeScreens.<RoomManageActivity>open(shadowOf(homes).getNextStartedActivity()).get();
        HomeScreens.settle();
        LinearLayout rows = manage.findViewById(R.id.ll_room_list);
        assertEquals(List.of("Byre", "Rename", "Loft", "Rename"), HomeScreens.texts(rows));

        renameFirstRoom(manage, "Hayloft");
        assertEquals("Hayloft", Cloud.home(bothy.getHomeId()).getRooms().get(0).getName());
        assertEquals(List.of("Hayloft", "Rename", "Loft", "Rename"), HomeScreens.texts(rows));
        HomeScreens.close(homeScreen);
    }

    @Test
    public void aDeviceMovedAndARoomRenamedInRoomSettingsShowOnTheHomeScreenAndInRoomManagement() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ida@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Forge Cottage", 0, 0, "", List.of("Porch", "Study"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Anvil lamp");
        lamp.setIsOnline(true);
        Cloud.moveDevice(home.getRooms().get(1).getRoomId(), Cloud.addDevice(home.getHomeId(), lamp).getDevId());
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("ida@example.com", "Secret1!");
        DeviceListAdapter3 pages = ((WiserFamilyClassicDeviceListFragment) homeScreen.get().getSupportFragmentManager()
                .findFragmentByTag(FamilyHomeActivity.TAB_DEVICE)).homeManager.getAdapter();
        ((ViewGroup) homeScreen.get().findViewById(R.id.pager_sliding_tab)).getChildAt(2).performClick();
        HomeScreens.passUntil(() -> pages.getItemView(2) != null && HomeScreens.card(pages.getItemView(2), "Anvil lamp") != null);
        assertNull(HomeScreens.card(pages.getItemView(1), "Anvil lamp"));
        ActivityController<RoomManageActivity> manage = roomManagement(homeScreen);
        LinearLayout rows = manage.get().findViewById(R.id.ll_room_list);
        rows.getChildAt(0).performClick();
        ActivityController<RoomSettingActivity> porch = HomeScreens.open(shadowOf(manage.get()).getNextStartedActivity());
        ((LinearLayout) porch.get().findViewById(R.id.ll_room_out_devices)).getChildAt(0).performClick();
        HomeScreens.settle();
        porch.get().findViewById(R.id.btn_room_setting_rename).performClick();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(editor).getView()).setText("Smithy");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.close(porch);

        assertEquals(List.of("Smithy", "Rename", "Study", "Rename"), HomeScreens.texts(rows));
        HomeScreens.close(manage);
        homeScreen.restart().start().resume();
        HomeScreens.passUntil(() -> "Smithy".contentEquals(pages.getPageTitle(1)));
        assertEquals("Smithy", pages.getPageTitle(1).toString());
        assertNotNull(HomeScreens.card(pages.getItemView(1), "Anvil lamp"));
        assertNull(HomeScreens.card(pages.getItemView(2), "Anvil lamp"));
        HomeScreens.close(homeScreen);
    }

    @Test
    public void aDeviceMovedUpInRoomSettingsMovesUpOnItsRoomsPageOfTheHomeScreen() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ida@example.com", "Secret1!"));
        HomeBean home = Cloud.createHome("Creamery", 0, 0, "", List.of("Cellar"));
        for (String name : List.of("Cellar hygrometer", "Cellar fan", "Cellar light")) {
            DeviceBean device = new DeviceBean();
            device.setName(name);
            device.setIsOnline(true);
            Cloud.moveDevice(home.getRooms().get(0).getRoomId(), Cloud.addDevice(home.getHomeId(), device).getDevId());
        }
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("ida@example.com", "Secret1!");
        DeviceListAdapter3 pages = ((WiserFamilyClassicDeviceListFragment) homeScreen.get().getSupportFragmentManager()
                .findFragmentByTag(FamilyHomeActivity.TAB_DEVICE)).homeManager.getAdapter();
        ((ViewGroup) homeScreen.get().findViewById(R.id.pager_sliding_tab)).getChildAt(1).performClick();
        HomeScreens.passUntil(() -> pages.getItemView(1) != null && HomeScreens.card(pages.getItemView(1), "Cellar light") != null);
        ActivityController<RoomManageActivity> manage = roomManagement(homeScreen);
        ((LinearLayout) manage.get().findViewById(R.id.ll_room_list)).getChildAt(0).performClick();
        ActivityController<RoomSettingActivity> cellar = HomeScreens.open(shadowOf(manage.get()).getNextStartedActivity());
        LinearLayout in = cellar.get().findViewById(R.id.ll_room_in_devices);
        // The home screen takes one reload request in 800 ms of the wall clock; the user taps slower than that.
        Thread.sleep(900);
        in.getChildAt(2).findViewById(R.id.btn_room_device_up).performClick();
        HomeScreens.settle();
        Thread.sleep(900);
        in.getChildAt(1).findViewById(R.id.btn_room_device_up).performClick();
        HomeScreens.settle();
        HomeScreens.close(cellar);
        HomeScreens.close(manage);
        homeScreen.restart().start().resume();

        List<String> order = List.of("Cellar light", "Cellar hygrometer", "Cellar fan");
        HomeScreens.passUntil(() -> HomeScreens.texts(pages.getItemView(1)).stream().filter(order::contains).toList().equals(order));
        assertEquals(order, HomeScreens.texts(pages.getItemView(1)).stream().filter(order::contains).toList());
        HomeScreens.close(homeScreen);
    }
}
