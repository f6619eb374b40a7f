package com.tuya.smart.family.main.view.activity.land.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;

/** Family settings: the home's name, rooms and members are listed; the owner renames the home. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingFragmentTest {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMembersAndRenamesTheHome() throws Exception {
        Cloud.reset();
        Cloud.addUser("1", "guest@example.com", "secret2");
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall", "Kitchen"));
        Cloud.addMember(home.getHomeId(), "1", "guest@example.com", "Guest", 0);

        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName(home.getName());
        family.setRooms(Cloud.home(home.getHomeId()).getRooms());
        Bundle args = new Bundle();
        args.putSerializable("familyBean", family);
        args.putInt("familyListSize", 2);
        FamilySettingFragment fragment = new FamilySettingFragment();
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Guest", text(list, 2, R.id.member_name));
        assertEquals("Waiting to join", text(list, 2, R.id.member_account));
        assertTrue(text(list, 0, R.id.aiv_room_manage).endsWith("2 rooms"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.aiv_family_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) shadowOf(editor).getView();
        name.setText("Beach house");
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Beach house", Cloud.home(home.getHomeId()).getName());
        list.layout(0, 0, 1080, 1920);
        assertTrue(text(list, 0, R.id.aiv_family_name).endsWith("Beach house"));
    }
}
