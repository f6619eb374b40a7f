/*
 * Builds and maintains a home-page device list split into room pages in a view pager, with a
 * header, a pop-up function menu and an empty-state view. The constructor wires the views, creates
 * the presenter when the base class has not, builds the style helper and adapter from it, and
 * subscribes to live-bus channels. showDeviceList is the main path: it copies the incoming items,
 * marks power-tag items or inserts an energy-dashboard item, appends stored RTSP cameras, drops
 * hidden devices, saves names, fixes group online state, then updates the adapter and visibility
 * before handing the result to the base class. Menu clicks and bus events share the same
 * style-switch and navigation calls on the presenter, and a nested pre-draw listener forces a
 * relayout when the app bar and pager drift apart.
 */
package com.tuya.smart.homepage.device.list.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.android.eventbus.TuyaLiveBus;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.device.list.bean.FuncMenuBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.SensorUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuya.smart.wiserlib.WiserEquipmentStatus;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BaseRoomListProvider;
import unnamed.BaseViewPagerDeviceListManager;
import unnamed.BluetoothUtil;
import unnamed.DensityUtil2;
import unnamed.DeviceListAdapter3;
import unnamed.DeviceListPresenter2;
import unnamed.HubDialogHelper;
import unnamed.IdRes3;
import unnamed.JsonParser;
import unnamed.KeyValueStore;
import unnamed.LayoutRes6;
import unnamed.NetworkErrorUtils;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.StringRes3;
import unnamed.StyleHelper;
import unnamed.TypeToken;
import unnamed.TrackingHelper;
import unnamed.ViewVisibilityUtils;

/**
 * Also receives clicks from the pop-up menu it creates, through onMenuClick.
 */
public class DeviceListPagerManager extends BaseViewPagerDeviceListManager implements FuncPopWindowManager.MenuClickListener {

    /**
     * Anchor view for the pop-up function menu; tapping it opens the menu unless a pull refresh is
     * running.
     */
    public View roomSetView;

    /**
     * Shows the style and management menu; its item clicks come back to onMenuClick on this
     * instance.
     */
    public FuncPopWindowManager popWindowManager;

    /**
     * Header container; made visible the first time a header view is added.
     */
    public LinearLayout toolsLayout;

    public AppBarLayout appBarLayout;

    public LinearLayout emptyView;

    /**
     * Used only to block the menu while a pull refresh is in progress; may be null.
     */
    public IPullView pullView;
    /**
     * Built from the presenter and passed to the adapter, so it must exist before the adapter is
     * created.
     */
    public StyleHelper styleHelper;

    public DeviceListAdapter3 adapter;
    public RelativeLayout tabContainer;
    /**
     * Looked up once in the constructor and may be null, in which case showDeviceList skips its
     * home lookup.
     */
    public AbsFamilyService familyService;

    /**
     * Order matters: the presenter must exist before the style helper, the style helper before the
     * adapter, and all three before observeLiveBus, whose callbacks use them.
     */
    public DeviceListPagerManager(Activity activity, Fragment fragment, IPullView pullView) {
        super(activity);
        this.pullView = pullView;
        appBarLayout = rootView.findViewById(IdRes3.abl_header);
        toolsLayout = rootView.findViewById(IdRes3.ll_tools);
        // The checker registers itself on the app bar's view tree observer in its own constructor,
        // so no reference is kept here.
        new PreDrawDistanceChecker(appBarLayout, rootView.findViewById(IdRes3.viewpager));
        popWindowManager = new FuncPopWindowManager(activity, this);
        roomSetView = rootView.findViewById(IdRes3.iv_room_set);
        roomSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                TrackingHelper.trackEvent("3cfa25e20fc51de6a614d2dca99441b6");
                // Taps during a pull refresh are ignored so the menu cannot change style or
                // navigate mid-refresh.
                if (pullView != null && pullView.isRefreshing()) {
                    return;
                }
                if (presenter != null) {
                    // The style passed is 1 for grid and 0 otherwise, from getCurrentLayoutStyle.
                    popWindowManager.showPopWindow(roomSetView, getCurrentLayoutStyle());
                }
            }
        });

        tabContainer = rootView.findViewById(IdRes3.rl_tab_container);
        emptyView = rootView.findViewById(IdRes3.ll_empty_view);

        // This local shadows the field of the same name; the next line copies it into the field.
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        this.familyService = familyService;
        // The base class may already have set a presenter; one is created only when none exists.
        if (presenter == null) {
            this.presenter = new DeviceListPresenter2(activity, fragment, this);
        }
        this.styleHelper = new StyleHelper(presenter);
        adapter = new DeviceListAdapter3(activity, styleHelper);
        bindAdapter(adapter);

        observeLiveBus();
    }

    /**
     * Each call appends another view below the earlier ones.
     */
    public void addHeaderView(View view) {
        toolsLayout.setVisibility(View.VISIBLE);
        toolsLayout.addView(view);
    }

    /**
     * The view gets a 6 dp top and 10 dp bottom margin, converted to pixels for its own context.
     */
    public void addHeaderViewWithMargin(View view) {
        toolsLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil2.dp2px(view.getContext(), 6);
        layoutParams.bottomMargin = DensityUtil2.dp2px(view.getContext(), 10);
        toolsLayout.addView(view, layoutParams);
    }

    /**
     * Rooms are renamed in place: only a room whose name equals the energy-center key string gets
     * the display room name, and the others are left untouched.
     */
    public final void translateEnergyRoomNames(List<RoomUIBean> roomUIBeans) {
        for (RoomUIBean bean : roomUIBeans) {
            if (ServiceLocator.getApplication().getString(StringRes3.sewiser_energy_center_key).equals(bean.getName())) {
                bean.setName(ServiceLocator.getApplication().getString(StringRes3.sewiser_energy_center_room));
            }
        }
    }

    /**
     * The icon is replaced only when a non-empty URL is given. The total goes into the first
     * sensor entry; with a null or empty sensor list, a new one-entry list holding the total is
     * attached instead.
     */
    public final void updateConsumption(HomeItemUIBean homeItemUIBean, String consumptionTotal, String icon) {
        if (!TextUtils.isEmpty(icon)) {
            homeItemUIBean.setIconUrl(icon);
        }
        homeItemUIBean.setConsumptionTotal(consumptionTotal);
        List<SensorUIBean> sensorUIBeans = homeItemUIBean.getSensorUIBeanList();
        if (sensorUIBeans != null && sensorUIBeans.size() > 0) {
            sensorUIBeans.get(0).setContent(consumptionTotal);
        } else {
            sensorUIBeans = new ArrayList<>();
            SensorUIBean sensorUIBean = new SensorUIBean();
            sensorUIBean.setContent(consumptionTotal);
            sensorUIBeans.add(sensorUIBean);
            homeItemUIBean.setSensorUIBeanList(sensorUIBeans);
        }
    }


    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }


    /**
     * Works in two modes. When the scene is not ready, items whose id starts with "dev-" are
     * checked by device id, for example "dev-abc" becomes "abc". When it is ready, a dashboard
     * item is inserted first and each device's product id from the SDK cache is compared against
     * the power-tag product ids.
     */
    public final void markPowerTagItems(List<HomeItemUIBean> deviceList, List<RoomUIBean> roomList) {
        boolean isSceneRdy = WiserHomeManager.INSTANCE.isSceneReady();
        if (!isSceneRdy) {
            for (int i = 0; i < deviceList.size(); i++) {
                HomeItemUIBean item = deviceList.get(i);
                if (item != null) {
                    String id = item.getId();
                    if (id.startsWith("dev-")) {
                        String devId = id.substring("dev-".length());
                        if (WiserPidUtil.isPowerTag(devId)) {
                            updatePowerTagStatus(item);
                        }
                    }
                }
            }
        } else {
            HomeItemUIBean energyHomeItemUIBean = buildEnergyDashboardItem(roomList);
            // Inserted at index 0 before the scan, so the loop below also visits it.
            deviceList.add(0, energyHomeItemUIBean);
            List<String> powerTagProductIds = WiserPidUtil.getPowerTagProductIds();
            HomeItemUIBean cloudMeterItem = new HomeItemUIBean();
            for (int i = 0; i < deviceList.size(); i++) {
                HomeItemUIBean item = deviceList.get(i);
                if (item != null) {
                    String id = item.getId();
                    if (id.startsWith("dev-")) {
                        String devId = id.substring("dev-".length());
                        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        // Devices missing from the SDK cache are skipped rather than treated as
                        // non-power-tag by product id.
                        if (device!=null&&powerTagProductIds.contains(device.getProductId())) {
                            updatePowerTagStatus(item);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void showDeviceList(List<RoomUIBean> roomList, List<HomeItemUIBean> deviceList) {
        List<HomeItemUIBean> homeItemUIBeans = new ArrayList<>(deviceList);
        markPowerTagItems(homeItemUIBeans, roomList);
        // Cameras are appended after power-tag marking, so they are never scanned as power tags,
        // but before filtering, so a hidden id can still remove them.
        homeItemUIBeans.addAll(getCameraItems());
        filterHiddenDevices(homeItemUIBeans);
        // Names are saved after filtering, so the stored list matches the items that are actually
        // shown.
        saveDeviceNames(homeItemUIBeans);
        translateEnergyRoomNames(roomList);
        HubDialogHelper.Companion.getInstance().checkOfflineHubs(activityRef.get(), homeItemUIBeans);
        updateGroupOnlineStatus(homeItemUIBeans);
        if (adapter != null) {
            int oldCount = adapter.getCount();
            // When the room set changed, the device count is reset and the tabs are rebuilt. A
            // pager that had no pages before is moved to the first page. Otherwise only the device
            // data is refreshed in place.
            boolean refresh = this.adapter.updateRoomList(roomList);
            adapter.setDeviceList(homeItemUIBeans);
            if (refresh) {
                adapter.setDeviceCount(homeItemUIBeans.size());
                if (oldCount == 0) {
                    setCurrentPage(0);
                }
                refreshAdapter();
            } else {
                adapter.updateDeviceList(homeItemUIBeans);
            }
        }
        // True only with exactly one room. That branch only logs home details, and both branches
        // show the tab container.
        boolean isShowTabBar = roomList.size() == 1;

        if (this.familyService != null && isShowTabBar) {
            List<HomeBean> mData = this.familyService.getHomeList();
            long currentId = this.familyService.getCurrentHomeId();
            HomeBean currentHome = null;
            for (HomeBean homeBean : mData) {
                if (homeBean.getHomeId() == currentId) {
                    currentHome = homeBean;
                    break;
                }
            }
            Map<Long, FamilyExtraInfoBean> extraInfoMap = familyService.getFamilyExtraInfoMap();
            FamilyExtraInfoBean homeExtraBean = null;
            // Extra info is looked up only with a non-empty map and a non-zero home id; otherwise
            // it is logged as "null".
            if (null != extraInfoMap && !extraInfoMap.isEmpty() && currentId != 0) {
                homeExtraBean = extraInfoMap.get(currentId);
            }
            L.i("PagerManager", String.format(Locale.ENGLISH,
                    "updateData, currentId: %d, currentHome: %s, homeExtraBean: %s",
                    currentId, currentHome != null ? currentHome.getName() : "null",
                    homeExtraBean != null ? homeExtraBean.getDefaultHome() : "null"));
            toggleTabContainer(true);
        } else {
            toggleTabContainer(true);
        }

        // With zero rooms, the empty view is shown and toggleEmptyView hides the tab container
        // again, overriding the show above.
        toggleEmptyView(roomList.size() == 0);
        // The base class receives the processed list, not the caller's original.
        super.showDeviceList(roomList, homeItemUIBeans);
    }

    /**
     * Shows a confirm dialog only while the activity reference still yields an activity that is
     * not finishing. Both buttons just return true, so the dialog takes no further action.
     */
    public void showConfirmDialog(String title, String content, String cancel, String unbind, boolean fotSmooth, String id) {
        Activity activity = this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, title, content, cancel, unbind, fotSmooth, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
            });
        }
    }

    @Override
    public void showUpdateBt(boolean isShow) {
        if (isShow) {
            ViewVisibilityUtils.setGone(getRootView());
        } else {
            ViewVisibilityUtils.setVisible(getRootView());
        }
        super.showUpdateBt(isShow);
    }

    @Override
    public synchronized void hideEmptyState() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();

        }
        getViewPager().removeAllViews();
        refreshAdapter();
        super.hideEmptyState();
    }

    /**
     * Only the tab bar is rebuilt; page content is refreshed through the adapter calls elsewhere.
     */
    public final void refreshAdapter() {
        getTabBar().refreshTabs();
    }

    /**
     * Observers are bound to the activity's lifecycle and are registered only when the activity is
     * an AppCompatActivity; otherwise none of the three channels is observed.
     */
    public final void observeLiveBus() {
        Activity activity = activityRef.get();
        // 注册房间管理点击事件
        if (activity instanceof AppCompatActivity) {
            TuyaLiveBus.with("channel_func_room_management").observe((AppCompatActivity) activity, new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object o) {
                    if (presenter != null) {
                        presenter.gotoRoomManagement();
                    }
                }
            });

            TuyaLiveBus.with("channel_func_device_management").observe((AppCompatActivity) activity, new Observer<Object>() {
                @Override
                public void onChanged(@Nullable Object o) {
                    if (presenter != null) {
                        presenter.gotoDeviceManagement();
                    }
                }
            });

            // The string payload is ignored. The helper's current provider is applied, unlike
            // onMenuClick, which applies the selected provider.
            TuyaLiveBus.with("channel_func_change_style", String.class).observe((AppCompatActivity) activity, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {

                    if (styleHelper != null) {
                        BaseRoomListProvider currentProvider = styleHelper.getCurrentProvider();
                        if (currentProvider != null) {
                            adapter.setProvider(currentProvider);
                            TrackingHelper.trackEvent("3e001bec6c2c38a5f65d04a164af63d9");
                            // The tracked parameter is "status" set to "grid" for the grid style
                            // and "list" for any other style.
                            Map<String, String> map = new HashMap<>(1);
                            if (StyleHelper.GRID_STYLE.equals(styleHelper.getCurrentStyle())) {
                                map.put("status", "grid");
                            } else {
                                map.put("status", "list");
                            }
                            TrackingHelper.trackEventWithParams("ty_00rfijb4ohdecch1aq97lbvol1h32bsr", map);
                        }
                    }
                }
            });
        }

    }

    /**
     * Reloading goes through the presenter, whose results come back through showDeviceList or
     * onRequestFailure.
     */
    public void refreshDeviceList() {
        if (presenter != null) {
            presenter.onRefresh();
        }
    }

    /**
     * These three ids tell the base class which layout to inflate and where to find the pager and
     * the tab bar in it.
     */
    @Override
    public int getLayoutId() {
        return LayoutRes6.wiser_homepage_classic_layout_family_dev_list;
    }

    @Override
    public int getViewPagerId() {
        return IdRes3.viewpager;
    }

    @Override
    public int getTabBarId() {
        return IdRes3.pager_sliding_tab;
    }

    @Override
    public void releaseActivity() {
        if (presenter != null && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).onDestroy();
        }
        super.releaseActivity();
    }

    @Override
    public void onMenuClick(FuncMenuBean funcMenuBean) {
        int index = funcMenuBean.getIndex();
        if (index == 0 || index == 1) {
            // 切换风格，设置好adapter内部的表现形式
            if (styleHelper != null) {
                BaseRoomListProvider currentProvider = styleHelper.getSelectedProvider();
                if (currentProvider != null) {
                    adapter.setProvider(currentProvider);
                    TrackingHelper.trackEvent("3e001bec6c2c38a5f65d04a164af63d9");
                    Map<String, String> map = new HashMap<>(1);
                    if (StyleHelper.GRID_STYLE.equals(styleHelper.getCurrentStyle())) {
                        map.put("status", "grid");
                    } else {
                        map.put("status", "list");
                    }
                    TrackingHelper.trackEventWithParams("ty_00rfijb4ohdecch1aq97lbvol1h32bsr", map);
                }
            }
        } else if (index == 2) {

            if (presenter != null) {
                presenter.gotoDeviceManagement();
            }
        } else if (index == 3) {
            if (presenter != null) {
                presenter.gotoRoomManagement();
            }
        }
    }

    /** The list of the room page in front, null before the pages exist. */
    public View getListView() {
        int index = getCurrentItemIndex();
        return index >= 0 ? adapter.getItemView(index) : null;
    }

    public DeviceListAdapter3 getAdapter() {
        return adapter;
    }

    /**
     * The service is looked up on every call. Without it the id is 0, and getCameraItems then
     * keeps only cameras whose stored home id is 0.
     */
    public final long getCurrentHomeId() {
        AbsFamilyService mService = (AbsFamilyService) ServiceLocator.getServiceManager().findService(AbsFamilyService.class.getName());
        if (mService != null) return mService.getCurrentHomeId();
        return 0;
    }

    /**
     * Uses the opposite mapping to getCurrentLayoutStyle: 1 means list here and 0 means anything
     * else.
     */
    public int getSavedLayoutStyle() {
        String currentStyle = styleHelper.getCurrentStyle();
        if (StyleHelper.LIST_STYLE.equals(currentStyle)) {
            return 1;
        }
        return 0;
    }

    /**
     * 获取当前的布局状态
     *
     * @return 0 list布局模式，1，grid布局模式
     */
    public int getCurrentLayoutStyle() {
        // A null or empty style gives 0.
        String currentStyle = styleHelper.getCurrentStyle();
        if (!TextUtils.isEmpty(currentStyle) && StyleHelper.GRID_STYLE.equals(currentStyle)) {
            return 1;
        }

        return 0;
    }

    /**
     * Showing the empty view also hides the tabs; hiding it does not show them again, which is
     * left to the caller.
     */
    public final void toggleEmptyView(boolean isShowEmptyView) {
        if (emptyView != null) {
            if (isShowEmptyView) {
                toggleTabContainer(false);
                ViewVisibilityUtils.setVisible(emptyView);
            } else {
                ViewVisibilityUtils.setGone(emptyView);
            }
        }
    }

    public void toggleTabContainer(boolean isShow) {
        if (tabContainer != null) {
            if (isShow) {
                ViewVisibilityUtils.setVisible(tabContainer);
            } else {
                ViewVisibilityUtils.setGone(tabContainer);
            }
        }
    }

    /**
     * Titles are written as one JSON array under "home_device_name" in list order, replacing
     * whatever was saved before.
     */
    public final void saveDeviceNames(List<HomeItemUIBean> deviceList) {
        List<String> devName = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            devName.add(deviceList.get(i).getTitle());
        }
        PreferencesUtil.set(
                "home_device_name",
                new JsonParser().toJson(devName)
        );
    }
    /**
     * Only IR TV groups with a "group-" id are touched, and they are only ever set offline, never
     * online. For example, 2 of 3 members offline leaves the item as is, 3 of 3 sets it offline,
     * and an empty member list (0 equals 0) also sets it offline.
     */
    public void updateGroupOnlineStatus(List<HomeItemUIBean> deviceList) {
        for (int i = 0; i < deviceList.size(); i++) {
            HomeItemUIBean item = deviceList.get(i);
            if (item.isGroup()) {
                String id = item.getId();
                if (id.contains("group-")) {
                    // The prefix length is cut from the start, so this relies on the id beginning
                    // with "group-" and the rest parsing as a long.
                    String groupId = id.substring("group-".length());
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(
                            Long.parseLong(groupId));
                    if (groupBean != null && WiserPidUtil.isIRTVDeviceByPid(groupBean.getProductId())) {
                        List<DeviceBean> beans = groupBean.getDeviceBeans();
                        if (beans != null) {
                            int offlineNum = 0;
                            for (DeviceBean deviceBean : beans) {
                                if (!deviceBean.getIsOnline()) {
                                    offlineNum++;
                                }
                            }
                            if (offlineNum == beans.size()) {
                                item.setOnline(false);
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onRequestFailure(String action, String errorMsg) {
        if (activityRef.get() == null || !WiserHomeManager.INSTANCE.isHomePageResume()) {
            super.onRequestFailure(action, errorMsg);
            return;
        }
        NetworkErrorUtils.handleNetworkErrorDetail(activityRef.get(), action, errorMsg);
        super.onRequestFailure(action, errorMsg);
    }

    /**
     * Catches the app bar's bottom edge moving while the pager's top stays fixed, and forces a
     * relayout when that keeps happening. The listener stays registered for the life of the view
     * tree.
     */
    public static class PreDrawDistanceChecker implements ViewTreeObserver.OnPreDrawListener {
        public View appBar;
        public View viewPager;
        /**
         * Both previous positions start at 0, so the first frame almost always resets the counter.
         */
        public int lastBottom;
        public int lastTop;
        public int stuckCount = 0;

        public PreDrawDistanceChecker(View appBar, View viewpager) {
            this.appBar = appBar;
            this.viewPager = viewpager;
            this.appBar.getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            final int bottom = appBar.getBottom();
            final int top = viewPager.getTop();
            // Example: with the pager top fixed at 200 and the app bar bottom at 100, 90, 80, 70,
            // the count goes 0, 1, 2, 3, and the fourth frame triggers the relayout.
            if (lastBottom != bottom && lastTop == top) {
                stuckCount++;
            } else {
                stuckCount = 0;
            }

            lastBottom = bottom;
            lastTop = top;
            if (stuckCount > 2) {
                stuckCount = 0;
                L.e("DistanceChecker", "detect error state: appbar bottom -> " + appBar.getBottom()
                        + ", viewpager top -> " + viewPager.getTop() + " ,request relayout");
                appBar.requestLayout();
                // Returning false cancels drawing the current frame, so the stale layout is not
                // drawn before the relayout.
                return false;
            }
            return true;
        }
    }

    /**
     * Counts CFMT, IR TV and power-tag product ids as special; filterHiddenDevices can remove
     * these as a group.
     */
    public final boolean isSpecialPid(String pid) {
        if (WiserPidUtil.isCFMTDevice(pid) || WiserPidUtil.isIRTVDeviceByPid(pid) ||
                WiserPidUtil.getPowerTagProductIds().contains(pid)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a synthetic item with a fixed "dev-EnergyDashboard-1" id and totals from
     * WiserHomeManager. Each room named with the key or the display name adds its id, and the last
     * match sets the room name; with no match the room name stays empty.
     */
    public final HomeItemUIBean buildEnergyDashboardItem(List<RoomUIBean> roomList) {
        String energyDashboardName = ServiceLocator.getApplication().getString(StringRes3.wiser_homepage_energy_dashboard);
        HomeItemUIBean cloudMeterItem = new HomeItemUIBean();
        cloudMeterItem.setHomeId(1);
        cloudMeterItem.setId("dev-EnergyDashboard-1");
        cloudMeterItem.setTitle(energyDashboardName);
        cloudMeterItem.setOnline(true);
        cloudMeterItem.setRoomBelong("");
        for (RoomUIBean roomUIBean : roomList) {
            if (roomUIBean != null && (ServiceLocator.getApplication().getString(StringRes3.sewiser_energy_center_key).equals(roomUIBean.getName())
                    || ServiceLocator.getApplication().getString(StringRes3.sewiser_energy_center_room).equals(roomUIBean.getName()))) {
                cloudMeterItem.setRoomBelong(roomUIBean.getName());
                cloudMeterItem.getRoomBelongList().add(roomUIBean.getId());
            }
        }
        // Sets the client sort id to the largest int and the room sort id to -1.
        cloudMeterItem.setClientSortId(Integer.MAX_VALUE);
        cloudMeterItem.setRoomSortId(-1);
        cloudMeterItem.setProductTotal(WiserHomeManager.INSTANCE.getProductTotal());
        cloudMeterItem.setConsumptionTotal(WiserHomeManager.INSTANCE.getConsumptionTotal());
        return cloudMeterItem;
    }

    /**
     * Expects an id starting with "dev-", which both callers check first. Text defaults to the
     * default power label. With power data present, the device's status picks the text; a status
     * entry that is null leaves the item unchanged.
     */
    public final void updatePowerTagStatus(HomeItemUIBean item) {
        String id = item.getId();
        String devId = id.substring("dev-".length());
        Map<String, WiserEquipmentStatus> instantPowerMap = WiserCommonManager.INSTANCE.getInstantPowerMap();
        String content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_default);
        String iconUrl = "";
        if (instantPowerMap != null && !instantPowerMap.isEmpty()) {
            if (instantPowerMap.containsKey(devId)) {
                String status;
                String instantPower;
                WiserEquipmentStatus wiserEquipmentStatus = instantPowerMap.get(devId);
                if (wiserEquipmentStatus == null) {
                    return;
                } else {
                    status = wiserEquipmentStatus.getStatus();
                    instantPower = wiserEquipmentStatus.getInstantPower();
                    iconUrl = wiserEquipmentStatus.getIcon();
                    // 电量数值状态默认在线
                    item.setOnline(true);
                }
                // Example: "Importing" with power "1.2" gives "1.2" plus the unit string, and grid
                // tags get the importing label and a space in front. Unrecognised statuses keep
                // the default text.
                switch (status) {
                    case "0":
                        content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_zero);
                        break;
                    case "Exporting":
                        content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_default);
                        break;
                    case "Error":
                        content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_error);
                        break;
                    case "Offline":
                        content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_default);
                        item.setOnline(false);
                        break;
                    case "Importing":
                        if (WiserPidUtil.isPowerTagGrid(devId)) {
                            content = ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_importing)
                                    + " " + instantPower + ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_unit);
                        } else {
                            content = instantPower + ServiceLocator.getApplication().getApplicationContext().getString(StringRes3.wiser_pte_vir_unit);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Runs whenever the map is non-empty, even for devices absent from it, which then get
            // the default text and keep their icon, since the icon is empty.
            updateConsumption(item, content, iconUrl);
        } else {
            // Without any power data, only grid, equipment and 14A-equipment tags get the default
            // text, and 14A equipment also gets the loading icon.
            if (WiserPidUtil.isPowerTagGrid(devId) || WiserPidUtil.isPowerTagEquipment(devId) || WiserPidUtil.powerTag14AIsEquipment(devId)) {
                if (WiserPidUtil.powerTag14AIsEquipment(devId)) {
                    iconUrl = "wiser_homepage_icon_loading";
                }
                updateConsumption(item, content, iconUrl);
            }
        }
    }

    /**
     * Hidden ids come from WiserHomeManager. A list holding only "111" hides every device with a
     * special product id; any other non-empty list hides the listed ids; an empty list hides
     * nothing.
     */
    public final void filterHiddenDevices(List<HomeItemUIBean> homeItemUIBeans) {
        List<String> hideDeviceList = WiserHomeManager.INSTANCE.getDeviceIds();
        if (hideDeviceList.size() == 1 && hideDeviceList.get(0).equals("111")) {
            for (int i = 0; i < homeItemUIBeans.size(); i++) {
                String itemId = BluetoothUtil.parseDeviceId(homeItemUIBeans.get(i).getId());
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(itemId);
                if (deviceBean != null && isSpecialPid(deviceBean.getProductId())) {
                    homeItemUIBeans.remove(i);
                    // Stepping back one re-checks the index that the removal shifted the next item
                    // into.
                    i -= 1;
                }
            }
        } else {
            if (hideDeviceList.size() <= 0) {
                return;
            }
            List<String> deviceListToHide = new ArrayList<>(hideDeviceList);
            for (int i = 0; i < homeItemUIBeans.size(); i++) {
                String itemId = BluetoothUtil.parseDeviceId(homeItemUIBeans.get(i).getId());
                if (deviceListToHide.contains(itemId)) {
                    homeItemUIBeans.remove(i);
                    // Each hidden id is struck off after its first match, so only the first item
                    // with a duplicated id is removed.
                    deviceListToHide.remove(itemId);
                    i -= 1;
                }
            }
        }
    }

    /**
     * 构造摄像机item
     */
    public final HomeItemUIBean buildCameraItem(RtspCameraBean bean) {

        // Camera items are always marked online, and their id, title, home id and stream URL come
        // straight from the stored camera entry.
        HomeItemUIBean homeItemUIBean = new HomeItemUIBean();
        homeItemUIBean.setHomeId(bean.homeId);
        homeItemUIBean.setRtspUrl(bean.rtspUrl);
        homeItemUIBean.setId(bean.id);
        homeItemUIBean.setTitle(bean.title);
        homeItemUIBean.setOnline(true);
        return homeItemUIBean;
    }

    /**
     * Stored cameras are read as JSON under "rtspCameras". Only those whose home id equals the
     * current home are kept, and a missing or empty store gives an empty list.
     */
    public final List<HomeItemUIBean> getCameraItems() {

        List<HomeItemUIBean> cameraList = new ArrayList<>();
        long currentId = getCurrentHomeId();

        List<RtspCameraBean> rtspCameraBeans = new JsonParser().fromJson(KeyValueStore.getString("rtspCameras"), new TypeToken<List<RtspCameraBean>>() {
        }.getType());
        if (rtspCameraBeans != null && rtspCameraBeans.size() > 0) {
            for (int i = 0; i < rtspCameraBeans.size(); i++) {
                RtspCameraBean rtspCameraBean = rtspCameraBeans.get(i);
                if (currentId == rtspCameraBean.homeId) {
                    cameraList.add(buildCameraItem(rtspCameraBean));
                }
            }
        }
        return cameraList;
    }

}
