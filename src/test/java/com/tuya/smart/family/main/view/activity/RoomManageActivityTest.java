package com.tuya.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.ServiceLocator;

/** Room management: the family settings' rooms row lists the home's rooms; a rename reaches the cloud. */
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
    }
}
