/*
 * Tab fragment that chooses one of four child screens for the energy dashboard and swaps it into
 * panelContainer. refreshState computes a state from the current home's devices and the user's
 * phone code. State 0 loads the energy product and renders a React Native panel through a
 * download-check chain, states 1 and 2 show static screens, and any failure shows
 * EnergyLoadFailedFragment. The fields currentState, displayState, refreshPending and panelVisible
 * are shared by all these paths and decide whether a refresh rebuilds the child. switchFragment is
 * the one place that commits a child.
 */
package com.tuya.enerydashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.enerydashboard.load.RNEnergyDownloadCheck;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.react_native.ui.TYReactFragment;
import com.tuya.smart.reactnative.config.BundleConfig;
import com.tuya.smart.reactnative.config.PanelBundle;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.wiserlib.NewFunctionEvent;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.BooleanHolder;
import unnamed.ChainHandler2;
import unnamed.ColorRes;
import unnamed.EnergyRefreshEvent;
import unnamed.FamilyChangeObserver;
import unnamed.GlobalClearEvent;
import unnamed.GlobalConfig;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PanelLoadCallback;
import unnamed.RedDotHelper;
import unnamed.ServiceLocator;
import unnamed.StringRes;
import unnamed.RnFileUtil;
import unnamed.ViewVisibilityUtils;

public class EnergyDashboardFragment extends BaseFragment implements NewFunctionEvent, ClearCacheEvent, RNEnergyDownloadCheck.OnEnergyPanelDownloadFailedListener {

    /**
     * State of the committed child. The value -1 means none, so the next refreshState rebuilds
     * whatever state it computes.
     */
    public int currentState = -1;
    /**
     * Latest computed state. switchFragment copies it into currentState and shows the edit icon
     * only when it is 0.
     */
    public int displayState;
    public FrameLayout panelContainer;
    public AbsFamilyService familyService;
    public TYReactFragment reactFragment;
    public FragmentManager fragmentManager;
    public ImageView menuRedDot;
    public ImageView editIcon;
    /**
     * While this is false and refreshPending is true, switchFragment drops every swap.
     */
    public boolean panelVisible = false;
    /**
     * Stays true until a TYReactFragment is committed, and GlobalClearEvent sets it again. While
     * it is true, every refreshState rebuilds the child even when the state has not changed.
     */
    public boolean refreshPending = true;

    public EnergyDashboardFragment() {
    }

    public void setPanelVisible(boolean panelVisible) {
        this.panelVisible = panelVisible;
    }

    /**
     * Example: with currentState 1, computed state 1 and refreshPending false, nothing is swapped.
     * If familyChanged is true, currentState drops to -1 so that the next call rebuilds. State 0
     * loads asynchronously, 1 shows the uninstalled screen, and any other value shows the
     * no-over-sell screen.
     */
    public void refreshState(boolean familyChanged) {
        int state = this.getHomeDeviceState();
        this.displayState = state;
        if (this.currentState != state || this.refreshPending) {
            if (state == 0) {
                this.loadProduct(familyChanged);
            } else {
                if (state != 1) {
                    this.switchFragment(EnergyNoOverSellFragment.newInstance());
                    return;
                }

                this.switchFragment(EnergyUnInstalledFragment.newInstance());
            }

        } else {
            if (familyChanged) {
                this.currentState = -1;
            }

        }
    }

    @Override
    public String getPageName() {
        return "EnergyDashboardFragment";
    }

    /**
     * Creates editIcon, which switchFragment later shows or hides, so this must run before any
     * swap.
     */
    @Override
    public void initToolbar(View view) {
        super.initToolbar(view);
        setTitle(getString(StringRes.wiser_energy_dashboard_title));
        TextView title = (TextView) getToolBar().findViewById(IdRes.toolbar_title);
        title.setTextColor(this.getResources().getColor(ColorRes.white));
        view.findViewById(IdRes.iv_menu_left).setOnClickListener(this.menuClickListener);
        this.editIcon = this.setDisplayRightIconSecond(com.tuya.enerydashboard.R.drawable.energy_panel_edit, (View.OnClickListener) null);
        ViewVisibilityUtils.setOnClickListener(this.editIcon, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ViewTrackerAgent.onClick(clickedView);
                // requireActivity throws if the fragment is no longer attached.
                WiserHomeManager.INSTANCE.gotoHomeEnergyManagement(requireActivity(), 1);
            }
        });
    }


    /**
     * Acts only on the left menu button, and only when the host activity is a FamilyHomeActivity.
     * Any other click is ignored.
     */
    public final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            ViewTrackerAgent.onClick(clickedView);
            int viewId = clickedView.getId();
            if (viewId == IdRes.iv_menu_left) {
                FragmentActivity activity = getActivity();
                if (activity instanceof FamilyHomeActivity) {
                    ((FamilyHomeActivity) activity).dg();
                }
            }

        }
    };

    /**
     * Returns 0 when the current home has a power tag, 1 when the user's phone code
     * belongs to a supported region, 2 otherwise.
     */
    public final int getHomeDeviceState() {
        // Scans the device list of the home that the family service reports and stops at the first
        // power tag. A null list counts as having none.
        long homeId = familyService.w1();
        List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        boolean contain = false;
        if (deviceBeans != null) {
            Iterator iterator = deviceBeans.iterator();

            while (iterator.hasNext()) {
                DeviceBean deviceBean = (DeviceBean) iterator.next();
                if (WiserPidUtil.isPowerTag(deviceBean.getDevId())) {
                    contain = true;
                    break;
                }
            }
        }

        if (contain) {
            return 0;
        } else {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user == null) {
                return 2;
            } else {
                // Matching uses exact string equality, so for example a code written with a
                // leading "+" would not match.
                List supportedPhoneCodes = Arrays.asList("47", "36", "46", "358", "45", "48", "34");
                boolean support = supportedPhoneCodes.contains(user.getPhoneCode());
                return support ? 1 : 2;
            }
        }
    }

    private void refreshDelayed(long delay) {
        this.refreshState(true);
    }

    /**
     * Skipped only when a family change arrives while a refresh is pending. Otherwise a cached
     * product is rendered at once. If there is none, the query callbacks render whatever the
     * manager holds afterwards, on failure as well, so a failed query with no cache ends in the
     * load-failed screen.
     */
    public final void loadProduct(boolean familyChanged) {
        if (!familyChanged || !this.refreshPending) {
            WiserHomeManager manager = WiserHomeManager.INSTANCE;
            ProductBean productBean = manager.getEnergyProductBean();
            if (productBean != null) {
                this.renderPanel(productBean);
            } else {
                manager.queryEnergyPanelInfo(new WiserHomeManager.Callback() {
                    @Override
                    public void onFailure() {
                        WiserHomeManager homeManager = WiserHomeManager.INSTANCE;
                        EnergyDashboardFragment.showProduct(EnergyDashboardFragment.this, homeManager.getEnergyProductBean());
                    }

                    @Override
                    public void onSuccess() {
                        WiserHomeManager homeManager = WiserHomeManager.INSTANCE;
                        EnergyDashboardFragment.showProduct(EnergyDashboardFragment.this, homeManager.getEnergyProductBean());
                    }
                });
            }

        }
    }

    /**
     * A null product or missing UI info goes to the load-failed screen. Otherwise the UI info is
     * handed to the chain, and a result of 1 resets it.
     */
    public final void renderPanel(ProductBean productBean) {
        if (productBean == null) {
            this.showLoadFailed();
        } else {
            UiInfo uiInfo = productBean.getUiInfo();
            if (uiInfo == null) {
                this.showLoadFailed();
            } else {
                Bundle bundle = WiserHomeManager.INSTANCE.getDeviceDialogData();


                ChainHandler2 handler2 = this.createPanelLoader(this.getActivity(), "wdu8skfpbsgzptyt", productBean.getI18nTime(), bundle, null);
                if (handler2.handle(uiInfo) == 1) {
                    handler2.reset();
                }
            }
        }
    }


    /**
     * Builds a two-link chain. RNEnergyDownloadCheck handles the UI info first and reports failure
     * to onDownloadFailed. PanelLoadCallback, which also receives this fragment, is set as the
     * next link.
     */
    public ChainHandler2 createPanelLoader(Activity activity, String uiId, long i18nTime, Bundle bundle, Bundle panelBundle) {
        ChainHandler2<UiInfo> uiInfoHandler = new RNEnergyDownloadCheck(activity, uiId, i18nTime, this);
        uiInfoHandler.setNext(new PanelLoadCallback(activity, this, uiId, i18nTime, bundle, panelBundle));
        return uiInfoHandler;
    }


    /**
     * The "uiPath" entry names the bundle file, and the whole bundle is passed on as extras. Debug
     * is on only when the global debug mode and the preference are both true.
     */
    public void loadReactPanel(Bundle bundle) {
        BundleConfig bundleConfig = new BundleConfig();
        bundleConfig.setUrlType(1);
        bundleConfig.setBundlePath(RnFileUtil.getBundleFilePath(bundle.getString("uiPath")));
        boolean debug = GlobalConfig.debugMode && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false);
        bundleConfig.setDebug(debug);
        bundleConfig.setAppName("TYRCTApp");
        bundleConfig.setMainModule("index.android");
        bundleConfig.setUseDeveloperSupport(false);
        PanelBundle panelBundle = new PanelBundle();
        panelBundle.setBundleConfig(bundleConfig);
        panelBundle.setExtras(bundle);
        TYReactFragment fragment = TYReactFragment.newInstance(panelBundle);
        this.reactFragment = fragment;
        this.switchFragment(fragment);
    }

    @Override
    public void onDownloadFailed() {
        this.showLoadFailed();
    }

    /**
     * Example: with refreshPending true and panelVisible false, the call returns without
     * committing and currentState is left as it was, so the same state is rebuilt once the tab is
     * visible. commitAllowingStateLoss lets async callbacks swap the child even after the state
     * has been saved. The fields fragmentManager, panelContainer and editIcon must already be set
     * by onCreateView.
     */
    public final void switchFragment(Fragment fragment) {
        if (this.refreshPending && !this.panelVisible) {
        } else {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            int containerId = this.panelContainer.getId();
            transaction.replace(containerId, fragment);
            transaction.commitAllowingStateLoss();
            this.currentState = this.displayState;
            if (fragment instanceof TYReactFragment) {
                this.refreshPending = false;
            }

            if (this.displayState == 0) {
                this.editIcon.setVisibility(View.VISIBLE);
            } else {
                this.editIcon.setVisibility(View.GONE);
            }

        }
    }

    public final void showLoadFailed() {
        this.switchFragment(new EnergyLoadFailedFragment(this));
        // Overrides the value switchFragment just stored, so the next refreshState rebuilds even
        // if the state is unchanged.
        this.currentState = -1;
    }

    /**
     * Family changes run a family-changed refresh. Closing the host drawer refreshes only when the
     * tab is visible and a refresh is pending.
     */
    public final void initListener() {
        new FamilyChangeObserver(this, delay -> {
            EnergyDashboardFragment.this.refreshDelayed(delay);
        }).observeFamily();
        FragmentActivity activity = this.getActivity();
        if (activity instanceof FamilyHomeActivity) {
            ((FamilyHomeActivity) activity).Mf(new DrawerLayout.SimpleDrawerListener() {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (EnergyDashboardFragment.isPanelVisible(EnergyDashboardFragment.this) && EnergyDashboardFragment.needsRefresh(EnergyDashboardFragment.this)) {
                        EnergyDashboardFragment.this.refreshState(false);
                    }

                }
            });
        }

    }


    public static boolean isPanelVisible(EnergyDashboardFragment fragment) {
        return fragment.panelVisible;
    }

    public static boolean needsRefresh(EnergyDashboardFragment fragment) {
        return fragment.refreshPending;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_energy_dashboard, container, false);
        // initToolbar runs first because it creates editIcon. initView then sets the fields that
        // initListener's refreshes rely on.
        this.initToolbar(view);
        // Registered here and unregistered in onDestroyView.
        TuyaSdk.getEventBus().register(this);
        this.initView(view);
        this.initListener();
        return view;
    }


    public final void initView(View view) {
        this.panelContainer = view.findViewById(IdRes.panel_container);
        this.familyService = (AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName());
        this.fragmentManager = this.getChildFragmentManager();
        this.menuRedDot = view.findViewById(R.id.iv_menu_left_red_dot);
        if (RedDotHelper.isRedDotShown()) {
            this.menuRedDot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * The null check matters because the bus registration in onCreateView happens before initView
     * assigns menuRedDot.
     */
    @Override
    public void onEventMainThread(BooleanHolder event) {
        ImageView redDot = this.menuRedDot;
        if (redDot != null) {
            int visibility = event.flag ? View.VISIBLE : View.GONE;
            redDot.setVisibility(visibility);
        }

    }

    public static EnergyDashboardFragment newInstance() {
        return new EnergyDashboardFragment();
    }

    /**
     * Only marks the refresh as pending. The rebuild happens on the next refreshState, for example
     * on tab entry or when the drawer closes.
     */
    @Override
    public void onEventMainThread(GlobalClearEvent event) {
        this.refreshPending = true;
    }

    public static void showProduct(EnergyDashboardFragment fragment, ProductBean productBean) {
        fragment.renderPanel(productBean);
    }


    /**
     * Posts a refresh event on every resume. EnergyTabGetter also posts one on tab entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        TuyaSdk.getEventBus().post(new EnergyRefreshEvent());
    }
}
