package com.tuya.enerydashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.cloud.Cloud;
import unnamed.GlobalClearEvent;
import unnamed.SettingModel;
import unnamed.SettingPresenter;

/** The settings' cache row reaches the energy dashboard's module app, which tells the dashboards to reload. */
@RunWith(RobolectricTestRunner.class)
public class EnergyDashboardAppTest {

    public static class Dashboard implements ClearCacheEvent {
        int cleared;

        @Override
        public void onEventMainThread(GlobalClearEvent event) {
            cleared++;
        }
    }

    @Test
    public void theCacheRowTellsTheEnergyDashboardsToReload() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ISettingView view = new ISettingView() {
            public void updateSwitchState(boolean on) {
            }

            public void showMenuList(List<MenuBean> menuBeans) {
            }
        };
        Dashboard dashboard = new Dashboard();
        TuyaSdk.getEventBus().register(dashboard);

        new SettingPresenter(settings, view).onMenuClickWithNavigation(new SettingModel(settings, new SafeHandler()).getCacheMenu());
        TuyaSdk.getEventBus().unregister(dashboard);
        assertEquals(1, dashboard.cleared);
    }
}
