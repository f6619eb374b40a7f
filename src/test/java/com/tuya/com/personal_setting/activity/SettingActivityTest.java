package com.tuya.com.personal_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.tuyasmart.stencil.bean.IMenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.PersonalCenterModel;
import unnamed.R;
import unnamed.SchemeNavigator;

/** The Me menu's settings row opens the settings; their About row opens About inside them. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsRowOpensTheSettingsAndAboutInThem() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        IMenuBean settings = PersonalCenterModel.buildSettingMenus().get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeNavigator.openUrl(host, settings.getTarget());
        Intent intent = shadowOf(host).getNextStartedActivity();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = new ArrayList<>();
        View about = null;
        ViewGroup list = (ViewGroup) ((ViewGroup) page.findViewById(R.id.fragmentContainerView).findViewWithTag("sound").getParent());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                rows.add(String.valueOf(list.getChildAt(i).getTag()));
                if ("about".equals(list.getChildAt(i).getTag())) {
                    about = list.getChildAt(i);
                }
            }
        }
        assertTrue(rows.toString(), rows.containsAll(List.of("account", "security", "sound", "push", "unit", "about", "cache")));

        about.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_setting_about_manager,
                Navigation.findNavController(page, R.id.fragmentContainerView).getCurrentDestination().getId());
        assertTrue(page.findViewById(R.id.about_list).isShown());
    }
}
