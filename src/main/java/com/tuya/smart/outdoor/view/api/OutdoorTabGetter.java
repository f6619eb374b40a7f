/*
 * Connects the tab framework to whichever outdoor page service the service locator returns for
 * that class name. Every callback repeats the lookup and forwards fragment creation, indicator
 * creation and tab enter or leave events to the service. When no service is found, both create
 * methods return null and the enter and leave events do nothing beyond the base handling.
 */
package com.tuya.smart.outdoor.view.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;

import unnamed.OutdoorStringIds;
import unnamed.ServiceLocator;

public class OutdoorTabGetter extends BaseTabWidget {
    @Override
    public Fragment createFragment() {
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) ServiceLocator.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            return service.createFragment();
        }
        return null;
    }

    @Override
    public View createIndicatorView(Context context) {
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) ServiceLocator.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            View indicatorView = service.getIndicatorView(context);
            // The content description comes from a string resource. The service must return a
            // non-null view here, or this call throws.
            indicatorView.setContentDescription(context.getResources().getString(OutdoorStringIds.auto_test_tab_outdoor));
            return indicatorView;
        }
        return null;
    }

    @Override
    public void onTabLeave() {
        // The base handling runs before the service is told about the change.
        super.onTabLeave();
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) ServiceLocator.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            service.onTabUnselected();
        }
    }

    @Override
    public void onTabEnter() {
        super.onTabEnter();
        AbsOutdoorPageViewService service = (AbsOutdoorPageViewService) ServiceLocator.getInstance().getService(AbsOutdoorPageViewService.class.getName());
        if (service != null) {
            service.onTabSelected();
        }
    }
}
