package com.tuya.smart.family.main.view.activity.land.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.main.view.activity.AddFamilyActivity;
import com.tuya.smart.family.main.view.activity.FamilyManageActivity;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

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

/** Family management: the drawer's row opens the homes list; a home created, renamed or removed there reaches the home screen's title and switcher. */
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

    /** The family settings that a tap on the home in this row of the drawer's family management opens, laid out. */
    private static RecyclerView settings(FamilyHomeActivity host, int position) throws Exception {
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        RecyclerView list = manage.findViewById(R.id.srv_family_list);
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        HomeScreens.settle();
        RecyclerView page = ((FamilySettingFragment) manage.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getFragments().get(0)).recyclerView;
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void aHomeRenamedOrRemovedInItsSettingsReachesTheHomeScreensTitleAndSwitcher() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.createHome("Cabin", 0, 0, "", List.of("Porch"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        WiserFamilyClassicDeviceListFragment tab = (WiserFamilyClassicDeviceListFragment)
                host.getSupportFragmentManager().findFragmentByTag(FamilyHomeActivity.TAB_DEVICE);

        // An empty name is refused; the new one becomes the home screen's title.
        settings(host, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aiv_family_name).performClick();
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

        // The cabin removed (its sole member deletes it), the switcher lists only the home left.
        RecyclerView cabin = settings(host, 1);
        cabin.findViewHolderForAdapterPosition(cabin.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_leave_family).performClick();
        HomeScreens.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreens.settle();
        tab.titleView.performClick();
        assertEquals(1, ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount());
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
        ((EditText) page.findViewById(R.id.et_family_name)).setText("Birch Lodge");
        page.findViewById(R.id.btn_family_save).performClick();
        idle();
        assertEquals(2, Cloud.homes().size());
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
}
