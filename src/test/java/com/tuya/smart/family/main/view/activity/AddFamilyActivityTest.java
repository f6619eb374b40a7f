package com.tuya.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** A home added from Home management is created in the cloud with the offered rooms left ticked. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyActivityTest {

    @Test
    public void aHomeAddedThereGetsTheRoomsLeftTicked() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "Secret1!"));
        Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> homeScreen = HomeScreens.start("owner@example.com", "Secret1!");
        FamilyHomeActivity host = homeScreen.get();
        FamilyManageActivity manage = HomeScreens.<FamilyManageActivity>open(HomeScreens.tapDrawerRow(host, host.getString(R.string.family_manage))).get();
        manage.findViewById(R.id.tv_add_item).performClick();
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class, add.intent).setup().get();
        HomeScreens.settle();

        LinearLayout rooms = page.findViewById(R.id.ll_family_rooms);
        assertEquals(10, rooms.getChildCount());
        ((CheckBox) rooms.getChildAt(1)).performClick();
        ((CheckBox) rooms.getChildAt(9)).performClick();
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            CheckBox box = (CheckBox) rooms.getChildAt(i);
            if (box.isChecked()) {
                ticked.add(box.getText().toString());
            }
        }
        ((EditText) page.findViewById(R.id.et_family_name)).setText("Curlew Bothy");
        page.findViewById(R.id.btn_family_save).performClick();
        HomeScreens.settle();

        HomeBean home = Cloud.homes().get(1);
        assertEquals("Curlew Bothy", home.getName());
        List<String> cloudRooms = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            cloudRooms.add(room.getName());
        }
        assertEquals(8, cloudRooms.size());
        assertEquals(ticked, cloudRooms);
        assertEquals(2001, shadowOf(page).getResultCode());
        HomeScreens.close(homeScreen);
        HomeDataRepository.instance = null;
    }
}
