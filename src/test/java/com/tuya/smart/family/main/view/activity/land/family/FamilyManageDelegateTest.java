package com.tuya.smart.family.main.view.activity.land.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.main.view.activity.AddFamilyActivity;
import com.tuya.smart.family.main.view.activity.FamilyManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.LinkIdProvider;
import unnamed.R;
import unnamed.SchemeNavigator;

/** Family management: the personal centre's link opens the homes list; a home created there joins the list. */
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

    @Test
    public void createsAHomeAndListsIt() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        Cloud.createHome("Home", 0, 0, "", List.of("Hall"));

        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(me, LinkIdProvider.getLinkId("family_manage")));
        FamilyManageActivity manage = Robolectric.buildActivity(FamilyManageActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = manage.findViewById(R.id.srv_family_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Home", row(list, 0));

        manage.findViewById(R.id.tv_add_item).performClick();
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class, add.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_family_name)).setText("Beach house");
        page.findViewById(R.id.btn_family_save).performClick();
        idle();
        assertEquals(2, Cloud.homes().size());

        shadowOf(manage).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        android.app.Dialog created = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        created.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beach house", row(list, 1));
    }
}
