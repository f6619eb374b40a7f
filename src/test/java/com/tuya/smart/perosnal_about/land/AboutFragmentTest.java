package com.tuya.smart.perosnal_about.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.hometab.HomeScreens;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.perosnal_about.AboutActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.Cloud;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.SettingModel;
import unnamed.SettingPresenter;

/** About, opened by route from the settings' About row: the legal and version rows (the privacy row opens the policy of the user's country), and for the home's owner the device-data export row, which asks before it opens the export. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /** Signs in a user of the given phone code who owns a home, and opens About from the settings' row. */
    private static ActivityController<AboutActivity> openAbout(String code, ActivityController<AppCompatActivity> settings) throws Exception {
        Cloud.reset();
        Cloud.addUser(code, "ada@example.com", "secret1");
        Cloud.login(code, "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Home");

        SettingPresenter presenter = new SettingPresenter(settings.get(), new ISettingView() {
            @Override
            public void updateSwitchState(boolean on) {
            }

            @Override
            public void showMenuList(List<MenuBean> menuBeans) {
            }
        });
        presenter.onMenuClick(((SettingModel) presenter.model).getAboutMenu());
        Intent opened = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.get().findViewById(R.id.about_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void listsTheRowsAndAsksBeforeTheExport() throws Exception {
        ActivityController<AppCompatActivity> settings = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<AboutActivity> page = openAbout("49", settings);
        RecyclerView list = page.get().findViewById(R.id.about_list);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menu_item_title);
            titles.add(title == null ? "" : title.getText().toString());
        }
        assertEquals(List.of("Privacy Policy", "Terms of Use", "", "Current version", "Device data export"), titles);

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Export the data of this home's devices to an email address?", shadowOf(ask).getMessage().toString());
        HomeScreens.close(page);
        HomeScreens.close(settings);
    }

    @Test
    public void thePrivacyRowOpensThePolicyOfTheUsersCountry() throws Exception {
        ActivityController<AppCompatActivity> settings = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<AboutActivity> page = openAbout("46", settings);
        ((RecyclerView) page.get().findViewById(R.id.about_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("http://localhost/pages/wiser_privacy_swe", web.getStringExtra("Uri"));
        assertEquals("Privacy Policy", web.getStringExtra("Title"));
        HomeScreens.close(page);
        HomeScreens.close(settings);
    }

    @Test
    public void theVersionRowShowsTheAppsVersion() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "mia@example.com", "Secret1!"));
        Cloud.createHome("Loft", 0, 0, "", List.of("Studio"));
        Cloud.logout();
        ActivityController<FamilyHomeActivity> home = HomeScreens.start("mia@example.com", "Secret1!");
        ActivityController<Activity> settings = HomeScreens.open(HomeScreens.tapDrawerRow(home.get(), home.get().getString(R.string.activity_title_setting)));
        settings.get().findViewById(R.id.fragmentContainerView).findViewWithTag("about").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = settings.get().findViewById(R.id.about_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = HomeScreens.texts(list);
        assertEquals("1.0.0", texts.get(texts.indexOf("Current version") + 1));
        HomeScreens.close(settings);
        HomeScreens.close(home);
        HomeDataRepository.instance = null;
    }
}
