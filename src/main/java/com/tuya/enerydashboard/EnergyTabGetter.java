/*
 * Tab widget that builds the energy tab indicator and keeps one dashboard fragment across tab
 * switches. The dashboard comes from createFragment or from setFragment after it is restored.
 * onTabEnter and onTabLeave then toggle its visibility flag, and entering also refreshes it and
 * posts an EnergyRefreshEvent.
 */
package com.tuya.enerydashboard;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.EnergyRefreshEvent;
import unnamed.StringRes;
import unnamed.ThemeManager;

public class EnergyTabGetter extends BaseTabWidget {
    public Context context;
    public EnergyDashboardFragment dashboardFragment;

    public EnergyTabGetter() {
    }

    @Override
    public View createIndicatorView(Context context) {
        this.context = context;
        ITabItemUi iTabItemUi = ThemeManager.getInstance().newTabItemUi(context);

        iTabItemUi.setTitle(ThemeManager.getInstance().getTabTitle(context, "energy"));
        String appSign = context.getString(StringRes.custom_app_sign);
        // One specific app sign gets its own selected-state drawable, while the normal drawable is
        // shared.
        if ("Elko".equals(appSign)) {
            iTabItemUi.a(R.drawable.energy_tab_normal, R.drawable.energy_tab_select_elko);
        } else {
            iTabItemUi.a(R.drawable.energy_tab_normal, R.drawable.energy_tab_select);
        }

        return iTabItemUi.getContentView();
    }

    @Override
    public Fragment createFragment() {
        // The dashboard is created once and reused, so its state flags survive leaving and
        // re-entering the tab.
        if (dashboardFragment == null) {
            dashboardFragment = EnergyDashboardFragment.newInstance();
        }
        return dashboardFragment;
    }

    @Override
    public void onTabLeave() {
        super.onTabLeave();
        // Requires createFragment() to have run, since dashboardFragment is null before that. Marking it hidden
        // makes a pending switchFragment drop its change.
        dashboardFragment.setPanelVisible(false);
    }

    @Override
    public void onTabEnter() {
        super.onTabEnter();
        // Visibility is set before refreshing because switchFragment drops swaps while the panel
        // is hidden and a refresh is pending.
        dashboardFragment.setPanelVisible(true);
        dashboardFragment.refreshState(false);
        TuyaSdk.getEventBus().post(new EnergyRefreshEvent());
    }

    @Override
    public void setFragment(Fragment fragment) {
        super.setFragment(fragment);
        // The home screen hands back the dashboard that it restored after being recreated.
        if (fragment instanceof EnergyDashboardFragment) {
            dashboardFragment = (EnergyDashboardFragment) fragment;
        }
    }
}
