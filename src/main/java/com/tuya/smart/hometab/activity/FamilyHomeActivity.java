package com.tuya.smart.hometab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.hometab.DrawerLayoutManager;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ServiceLocator;

/**
 * The home screen (route "home"): the bottom tabs that the app's modules provide, the device list
 * of the current home first, and the left drawer with the personal centre. The extra "tab" names
 * the tab to show first ("ty_device" for the device list). One home screen (singleTask): the route
 * brings it forward, and its "show_dialog" extras (e.g. the home removed, a device removed) show there.
 */
@AndroidEntryPoint
public class FamilyHomeActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";
    public static final String TAB_DEVICE = "ty_device";
    static final String DEVICE_LIST_FRAGMENT = "com.tuya.smart.homepage.view.classic.fragment.WiserFamilyClassicDeviceListFragment";
    /** The tab widgets of the modules, by tab key, in bar order; a module not in the app has none. */
    static final String[][] TAB_WIDGETS = {
            {"scene", "com.tuya.smart.scene.business.NewSceneTabGetter"},
            {"smart", "com.tuya.smart.intelligence_bridge.SmartTabGetter"},
            {"energy", "com.tuya.enerydashboard.EnergyTabGetter"},
            {"outdoor", "com.tuya.smart.outdoor.view.api.OutdoorTabGetter"},
            {"rn_b", "com.tuya.smart.rntab.tab.TYPanelRNBTab"},
            {"rn_c", "com.tuya.smart.rntab.tab.TYPanelRNCTab"},
            {"personal", "com.tuya.smart.personal.PersonalTabGetter"},
    };

    final List<String> tabKeys = new ArrayList<>();
    final List<BaseTabWidget> widgets = new ArrayList<>();
    final List<View> tabViews = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();
    int current = -1;
    DrawerLayout drawerLayout;
    DrawerLayoutManager drawerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometab_activity_family_home);
        // The home page's logic blocks (config, device limit, home data, ...) follow this screen.
        AbsHomeCommonLogicService logic = ServiceLocator.getService(AbsHomeCommonLogicService.class.getName());
        if (logic != null) {
            logic.bindActivity(this);
        }
        drawerLayout = findViewById(R.id.family_home_drawer);
        drawerManager = new DrawerLayoutManager(this, (ViewGroup) findViewById(R.id.family_home_left_menu), drawerLayout);
        LinearLayout bar = findViewById(R.id.family_home_tabs);
        Fragment deviceList = newInstance(DEVICE_LIST_FRAGMENT, Fragment.class);
        if (deviceList != null) {
            TextView title = new TextView(this);
            title.setGravity(Gravity.CENTER);
            title.setText(R.string.hometab_tab_devices);
            addTab(bar, TAB_DEVICE, null, title, deviceList);
        }
        for (String[] entry : TAB_WIDGETS) {
            BaseTabWidget widget = newInstance(entry[1], BaseTabWidget.class);
            if (widget == null) {
                continue;
            }
            View view = widget.createIndicatorView(this);
            Fragment fragment = view == null ? null : widget.createFragment();
            if (fragment != null) {
                addTab(bar, entry[0], widget, view, fragment);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first tab is entered once the pages can have views (a tab's onTabEnter may use its page's).
        int first = tabKeys.indexOf(getIntent().getStringExtra(EXTRA_TAB));
        if (current < 0 && !fragments.isEmpty()) {
            selectTab(Math.max(first, 0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("show_dialog".equals(intent.getStringExtra("event_type"))) {
            FamilyDialogUtils.showConfirmDialog(this, intent.getStringExtra("dialog_title"), intent.getStringExtra("dialog_txt"),
                    intent.getExtras().getString("confirm_button", getString(R.string.got_it)), (FamilyDialogUtils.ConfirmListener) null);
        }
    }

    private void addTab(LinearLayout bar, String key, BaseTabWidget widget, View view, Fragment fragment) {
        final int index = tabKeys.size();
        Fragment restored = getSupportFragmentManager().findFragmentByTag(key);
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().hide(restored).commitNow();
            fragment = restored;
        }
        tabKeys.add(key);
        widgets.add(widget);
        tabViews.add(view);
        fragments.add(fragment);
        if (widget != null) {
            widget.setFragment(fragment);
        }
        view.setOnClickListener(v -> selectTab(index));
        bar.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private static <T> T newInstance(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** Shows the tab's page and tells the tabs that are left and entered. */
    public void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            tabViews.get(current).setSelected(false);
            if (widgets.get(current) != null) {
                widgets.get(current).onTabLeave();
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.family_home_content, fragment, tabKeys.get(index));
        }
        transaction.commitNow();
        current = index;
        tabViews.get(index).setSelected(true);
        if (widgets.get(index) != null) {
            widgets.get(index).onTabEnter();
        }
    }

    /** Opens the left drawer (the personal centre). */
    public void openDrawer() {
        drawerManager.openDrawer();
    }

    public void openLeftMenu() {
        openDrawer();
    }

    /** The left-menu icon of a tab page: opens the drawer. */
    public void dg() {
        openDrawer();
    }

    /** Lets a tab page follow the drawer opening and closing. */
    public void Mf(DrawerLayout.DrawerListener listener) {
        drawerManager.addDrawerListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawerManager.destroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
