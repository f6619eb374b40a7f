package com.tuya.smart.personal.base.activity.land;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.RouterPresenterImpl;

/** Personal info, opened by route from the home's avatar: the user's rows; the name row opens an editor whose confirmed name is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

    private static RecyclerView laidOut(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_personal_info);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String detail(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_item_detail)).getText().toString();
    }

    @Test
    public void renamesTheUser() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");

        ActivityController<AppCompatActivity> home = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new RouterPresenterImpl(home.get()).openPersonalInfo();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<PersonalInfoActivity> page = Robolectric.buildActivity(PersonalInfoActivity.class, opened).setup();
        AppCompatActivity activity = page.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(activity);

        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_item_title)).getText().toString());
        }
        assertEquals(List.of("Name", "Temperature unit", "Time zone"), titles);
        assertEquals("ada@example.com", detail(list, 1));
        assertEquals("°C", detail(list, 2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText name = (EditText) findEditText(editor.getWindow().getDecorView());
        name.setText("Ada L");
        editor.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ada L", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        assertEquals("Ada L", detail(laidOut(activity), 1));
        HomeScreens.close(page);
        HomeScreens.close(home);
    }

    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
