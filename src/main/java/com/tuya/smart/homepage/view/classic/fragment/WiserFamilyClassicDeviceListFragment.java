/*
 * Renders the classic family home page: a toolbar with the family title, avatar, add-device icon
 * and camera, energy and security entrances, above a pull-to-refresh device list whose data,
 * adapter and header views belong to a DeviceListPagerManager. onAttach looks up the guide,
 * security and energy services and registers their trigger listeners, and onDetach removes them
 * again. onCreateView builds the views and header presenters once and registers on the event bus
 * on every call. The first onResume initialises the manager and presenter, while event-bus
 * callbacks, pull-to-refresh and taps feed back into homeManager.loadData. The guide masks are
 * assembled in getGuideViews from whichever entrance icons are visible on a shown, resumed page.
 */
package com.tuya.smart.homepage.view.classic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.arch.clean.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.event.ChangeFaimilyLocationSuccessEvent;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.homepage.api.HomepageServiceListener;
import com.tuya.smart.homepage.device.list.IWiserDeviceListView;
import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.device.list.manager.DeviceListPagerManager;
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract;
import com.tuya.smart.homepage.energy.management.api.IEnergyManagementService;
import com.tuya.smart.homepage.mask.GuideView;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.mask.api.IGuideService;
import com.tuya.smart.homepage.mask.api.MaskContract;
import com.tuya.smart.homepage.security.api.AbsSecurityService;
import com.tuya.smart.homepage.security.api.ISecurityService;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.security.api.SecurityContract;
import com.tuya.smart.homepage.service.HomepageServiceImpl;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.classic.manager.SwipeSlideManager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.push.api.NotificationPermissionService;
import com.tuya.smart.scene.api.SceneService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.dialog.PermissionListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.wiserlib.NewFunctionEvent;
import com.tuya.smart.wiserlib.WeatherStateEvent;
import com.tuya.smart.wiserlib.rtsp.RtspLinkUpdateEvent;
import com.tuyasmart.stencil.event.RefreshDashboardEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BooleanHolder;
import unnamed.ConfigStore;
import unnamed.DeviceListRefreshListener;
import unnamed.DeviceListAdapter3;
import unnamed.DeviceListenerRegistry;
import unnamed.DashboardView;
import unnamed.DensityUtil2;
import unnamed.DeviceManagerHolder;
import unnamed.GuideController;
import unnamed.GuideMaskLayer;
import unnamed.GuideRecorder;
import unnamed.GuideTarget;
import unnamed.HomeHeaderView;
import unnamed.DiscoverGate;
import unnamed.KeyValueStore;
import unnamed.PermissionDialogHelper;
import unnamed.PteConfigHelper;
import unnamed.RedDotHelper;
import unnamed.RefreshEvent2;
import unnamed.RtspUpdateEvent;
import unnamed.SchemeNavigator;
import unnamed.SecurityListener;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;
import unnamed.SettingsChangedEvent;
import unnamed.TrackingHelper;
import unnamed.ViewVisibilityUtils;
import unnamed.DeviceStateEvent;

/**
 * Implementing these callback interfaces lets this single fragment act as the view for the list
 * manager, the guide mask, the energy and security presenters and the homepage service, and as a
 * subscriber for several event-bus event types.
 */
public class WiserFamilyClassicDeviceListFragment extends NormalHomepageFragment implements IPullView,
        ITabChangedListener, MaskContract.View, IWiserDeviceListView, HomepageServiceListener, WeatherStateEvent, RtspLinkUpdateEvent, RefreshDashboardEvent, ChangeFaimilyLocationSuccessEvent, NewFunctionEvent,
        EnergyManagementContract.View<EnergyManagementContract.Presenter>, SecurityContract.View<SecurityContract.Presenter> {

    /**
     * Assigned only in initSwipeLayout, so callbacks that can arrive earlier or later check it for
     * null.
     */
    public SwipeToLoadLayout swipeLayout = null;

    public View networkTipView, updateButton;
    public ImageView familyRedDot;
    public View networkErrorLayout;
    public SceneService sceneService;
    public ImageView ipcEntryIcon;
    public ImageView energyEntryIcon;
    public ImageView securityEntryIcon;

    public ViewGroup container;
    /**
     * Guards firstResumeInit so that homeManager.init, the family list refresh and the scene
     * header happen once per fragment instance; nothing resets it.
     */
    public boolean initialized = false;

    /**
     * Tracks whether the home tab is selected: onTabSelected(Activity) sets it and onTabUnselected
     * clears it. It starts true, so before any tab callback the page counts as shown for guides
     * and isPageVisible.
     */
    public boolean pageShown = true;

    /**
     * Mirrors setUserVisibleHint. It is read by isPageVisible, scheduleDeviceDiscovery and
     * WeakFragmentResponse before they act.
     */
    public boolean userVisible = true;
    /**
     * Remembers a pending IPC entrance so that onResume or onTabSelected can retry its guide.
     * setIpcPreviewVisible clears it after trying the guide on a shown, resumed page.
     */
    public boolean ipcPreviewVisible;
    public View dashboardView, homeHeaderView;

    public TextView titleView;

    /**
     * Set once the add-device guide has been requested, which makes shouldShowAddDeviceGuide false
     * for the rest of this instance.
     */
    public boolean guideShown = false;
    /**
     * Only read in startHomeDeviceDiscovery, where the value 2 makes it return early; this class
     * itself never changes it from 0.
     */
    public int discoverState = 0;
    public DashboardView dashboardPresenter;
    /**
     * True once the dashboard header has been added in initHeaderViews. The SettingsChangedEvent
     * handler only shows the dashboard when this is set.
     */
    public boolean dashboardAdded;
    public HomeHeaderView homeHeaderPresenter;
    public SecurityListener securityListener;
    public GuideController energyListener;
    /**
     * Time in milliseconds of the last RefreshEvent2 that was acted on. Dropped events do not
     * update it, so the 800 ms window is measured from the last accepted event.
     */
    public long lastEventTime = 0;

    /**
     * Stays null when the security service cannot be found, so every use is guarded.
     */
    @Nullable
    public SecurityApi securityApi;
    public EnergyManagementApi energyApi;
    public AbsHomepageTriggerService homepageTriggerService;

    public GuideApi guideApi;

    public SimpleDraweeView headPicView;
    public AbsFamilyService familyService;
    public HomepageServiceImpl homepageService;
    public AbsFamilyListService familyListService;

    public LayoutInflater layoutInflater;
    public DeviceListPagerManager homeManager;
    public DeviceListAdapter3 deviceListAdapter;

    public ImageView addDeviceIcon;
    /**
     * Created in postPermissionCheck; onDestroy clears its queue so a pending permission check
     * cannot run after the fragment is gone.
     */
    public SafeHandler safeHandler;

    @Override
    public int getLayoutResId() {
        return R.layout.wiser_homepage_classic_fragment_homepage;
    }

    /**
     * Each API and listener is only created when its field is still null, so objects built on an
     * earlier attach are reused. The trigger listeners, however, are registered again on every
     * attach, because onDetach removes them and nulls their fields.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IGuideService guideService = (AbsGuideService) ServiceLocator.findService(AbsGuideService.class.getName());
        if (guideService != null && guideApi == null) {
            guideApi = guideService.createGuideApi(this);
        }
        ISecurityService securityService = (AbsSecurityService) ServiceLocator.findService(AbsSecurityService.class.getName());
        if (securityService != null && securityApi == null) {
            securityApi = securityService.createSecurityApi(this);
        }
        IEnergyManagementService energyMgmtService = (AbsEnergyManagementService) ServiceLocator.findService(AbsEnergyManagementService.class.getName());
        if (energyMgmtService != null && energyApi == null) {
            energyApi = energyMgmtService.createEnergyApi(this);
        }
        // Cached across calls; onDetach nulls it, so the next attach looks it up again and
        // re-registers the listeners.
        if (homepageTriggerService == null) {
            homepageTriggerService = (AbsHomepageTriggerService) ServiceLocator.findService(AbsHomepageTriggerService.class.getName());
        }
        if (homepageTriggerService != null) {
            if (securityApi != null) {
                if (securityListener == null) {
                    securityListener = securityApi.createTriggerListener(this);
                }
                // The security listener receives both tab changes and visibility changes; onDetach
                // removes it from both lists.
                homepageTriggerService.addTabChangedListener(securityListener);
                homepageTriggerService.addVisibilityListener(securityListener);
            }
            if (energyApi != null) {
                if (energyListener == null) {
                    energyListener = energyApi.createTriggerListener(this);
                }
                // The energy listener is registered only when the energy API actually returned
                // one.
                if (energyListener != null) {
                    homepageTriggerService.addTabChangedListener(energyListener);
                    homepageTriggerService.addVisibilityListener(energyListener);
                }
            }
        }
        // Routes homepage service callbacks to this fragment; onDestroy sets the listener back to
        // null before destroying the service.
        homepageService = (HomepageServiceImpl) ServiceManager.getInstance().getService(AbsHomepageService.class.getName());
        if (homepageService != null) {
            homepageService.setListener(this);
        }
        ((AbsDeviceService) ServiceLocator.findService(AbsDeviceService.class.getName())).addDeviceListener(new DeviceListRefreshListener());
    }

    /**
     * Listeners are removed from the trigger service before their fields are nulled, so the same
     * instances that onAttach added are the ones taken out. The rest releases the list manager,
     * presenters, adapter and scenes and ends the event-bus registration.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (homepageTriggerService != null) {
            if (securityListener != null) {
                homepageTriggerService.removeVisibilityListener(securityListener);
                homepageTriggerService.removeTabChangedListener(securityListener);
            }
            if (energyListener != null) {
                homepageTriggerService.removeTabChangedListener(energyListener);
                homepageTriggerService.removeVisibilityListener(energyListener);
            }
            securityListener = null;
            energyListener = null;
            homepageTriggerService = null;
        }
        if (familyListService != null) {
            familyListService.onDestroy();
        }
        if (homeManager != null) {
            homeManager.releaseActivity();
        }
        if (homeHeaderPresenter != null) {
            homeHeaderPresenter.destroy();
        }
        if (dashboardPresenter != null) {
            dashboardPresenter.destroy();
        }
        if (deviceListAdapter != null) {
            deviceListAdapter.release();
        }
        if (sceneService != null) {
            sceneService.destroy(getActivity());
        }
        // Pairs with the registration made in onCreateView.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * contentView is read before the super call, so isFirstInvoke records whether a view already
     * existed from an earlier call. If it did, the toolbar, list and headers are not built a
     * second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isFirstInvoke = contentView == null;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The order matters: initView creates homeManager and networkErrorLayout, and
        // initHeaderViews needs both. If the view is null, homeManager stays null and
        // initHeaderViews adds nothing.
        if (isFirstInvoke) {
            this.layoutInflater = inflater;
            this.container = container;
            familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
            if (view != null) {
                initToolbar(view);
                initView(view);
                initToolbarViews(view);
            }
            initHeaderViews(this.layoutInflater, this.container);
        }
        // Unregistering first lets this run on every onCreateView call, not just the first, and it
        // pairs with the unregister in onDetach.
        TuyaSdk.getEventBus().unregister(this);
        TuyaSdk.getEventBus().register(this);
        WiserHomeManager.INSTANCE.initCurFamily();
        return view;
    }


    /**
     * Collects the ids of beacon devices in the current home that report offline and asks the BLE
     * plugin's beacon manager to query their status. Both callbacks are empty, so nothing here
     * reacts to the result. For example, a home with three devices, one of them an offline beacon,
     * produces a one-element id list. loadFinish calls this only when a pull refresh was in
     * progress.
     */
    public void queryBeaconStatus() {
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        if (homeBean != null) {
            List<DeviceBean> deviceBeans = homeBean.getDeviceList();
            // An empty device list ends here without looking up the BLE plugin.
            if (deviceBeans.size() > 0) {
                List<String> beaconofflineIds = new ArrayList<>();
                for (DeviceBean deviceBean : deviceBeans) {
                    if (deviceBean.isBeacon() && !deviceBean.getIsOnline()) {
                        beaconofflineIds.add(deviceBean.devId);
                    }
                }
                // The plugin is only looked up when at least one offline beacon was found.
                if (beaconofflineIds.size() > 0) {
                    ITuyaBlePlugin beaconService = PluginManager.service(ITuyaBlePlugin.class);
                    if (beaconService != null) {
                        beaconService.getTuyaBeaconManager().queryDevicesStatus(beaconofflineIds, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }

                }
            }
        }
    }



    /**
     * Builds the list side of the page. The fragment is passed to DeviceListPagerManager as both
     * of its listener arguments and as its delegate, and the adapter comes from the manager. The
     * swipe layout is set up here so that it wraps the manager's root view.
     */
    public final void initView(View view) {
        homeManager = new DeviceListPagerManager(getActivity(), this, this);
        homeManager.setDelegate(this);
        updateButton = view.findViewById(R.id.iv_update);
        initSwipeLayout(view);
        deviceListAdapter = homeManager.getAdapter();
        familyListService = (AbsFamilyListService) ServiceLocator.getInstance().getService(AbsFamilyListService.class.getName());
        // SwipeSlideManager follows the list and app bar scrolling and switches pull-to-refresh on
        // or off through the first callback, asking the second callback whether the list is at its
        // top.
        SwipeSlideManager swipeSlideManager = new SwipeSlideManager(view, homeManager.getAppBarLayout(),
                new SwipeSlideManager.OnSwipeRefreshEnable() {
                    @Override
                    public void onSwipeRefreshEnable(boolean swipeRefreshEnable) {
                        if (swipeLayout != null)
                            swipeLayout.setRefreshEnabled(swipeRefreshEnable);
                    }
                }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean isListAtTop() {
                boolean bool = deviceListAdapter.isAtTop(homeManager.getListView());
                // An empty adapter counts as being at the top, so a page with no devices can still
                // be pulled to refresh.
                if (deviceListAdapter.getCount() == 0) {
                    bool = true;
                }
                return bool;
            }
        });
        deviceListAdapter.setScrollListener(swipeSlideManager.getScrollListener());
        updateButton.setOnClickListener(clickListener);
        // Inflated without a parent. It only becomes visible as a list header when initHeaderViews
        // adds it together with the dashboard, and its tip text opens network diagnosis through
        // clickListener.
        networkErrorLayout = LayoutInflater.from(getContext()).inflate(R.layout.wiser_network_error_layout, null, false);
        networkTipView = networkErrorLayout.findViewById(R.id.tv_network_tip);
        networkTipView.setOnClickListener(clickListener);
    }

    /**
     * Wires the toolbar after initToolbar. The camera, energy and security icons start hidden or
     * are shown later by their own callbacks. The family title gets a drop-down arrow and opens
     * the family list. In non-func-manager mode an avatar is inserted at the toolbar's start, and
     * an add-device icon is appended unless isAddButtonHidden says otherwise.
     */
    public void initToolbarViews(View view) {
        getToolBar().findViewById(R.id.toolbar_title).setContentDescription(getString(R.string.auto_test_homepage_family));
        ipcEntryIcon = (ImageView) view.findViewById(R.id.iv_menu_ipc);
        ipcEntryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A home id of 0 is treated as no current home, and the camera panel is then not
                // opened.
                if (familyService != null && 0L != familyService.getCurrentHomeId()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("homeId", familyService.getCurrentHomeId());
                    SchemeNavigator.openRoute(SchemeNavigator.createRoute(getContext(), "camera_mutli_panel")
                            .putExtras(bundle));
                }

            }
        });
        // Stays hidden until setIpcPreviewVisible(true) shows it.
        ipcEntryIcon.setVisibility(View.GONE);
        // The energy and security entrances stay hidden until their checks of the home show them.
        energyEntryIcon = (ImageView) view.findViewById(R.id.iv_menu_energy);
        energyEntryIcon.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            WiserHomeManager.INSTANCE.gotoHomeEnergyManagement(requireActivity(), 0);
        });
        securityEntryIcon = (ImageView) view.findViewById(R.id.iv_menu_security);
        securityEntryIcon.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(getContext(), "ty_home_security_page"));
        });

        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        view.findViewById(R.id.iv_menu_left).setOnClickListener(clickListener);
        familyRedDot = (ImageView) view.findViewById(R.id.iv_menu_left_red_dot);
        // Sets the starting state only; BooleanHolder events toggle the dot afterwards.
        if (RedDotHelper.isRedDotShown()) {
            familyRedDot.setVisibility(View.VISIBLE);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the arrow is
        // bounded to its minimum size first.
        Drawable nav_up = getResources().getDrawable(R.drawable.uispecs_menu_name_more);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        if (titleView != null) {
            titleView.setCompoundDrawables(null, null, nav_up, null);
            titleView.setCompoundDrawablePadding(6);
            titleView.setOnClickListener(clickListener);
            titleView.setContentDescription(getString(R.string.auto_test_homepage_family));
            // The title may use two thirds of the screen width left after 97 dp. For example, a
            // 1080 px screen at density 3 gives 97 dp = 291 px, then (1080 − 291) × 2 / 3 = 526
            // px.
            int titleMaxWidth = (int) (((float) (DensityUtil2.getScreenWidth(getContext()) - DensityUtil2.dip2px(getContext(), 97))) * 2 / 3);
            titleView.setMaxWidth(titleMaxWidth);
        }
        // The avatar is a circular 34 dp SimpleDraweeView placed at index 0 of the toolbar, so it
        // comes before the other toolbar children. It shows the user's head picture URL when one
        // is set and a default icon otherwise, and tapping it opens personal info.
        if (!isFuncManagerMode()) {
            L.i("FamilyFragment", "create ivHeadPic.");
            headPicView = new SimpleDraweeView(getContext());
            headPicView.setVisibility(View.GONE);
            final int iconHeight = DensityUtil2.dip2px(getContext(), 34);
            headPicView.setLayoutParams(new Toolbar.LayoutParams(iconHeight, iconHeight));
            RoundingParams roundingParams = RoundingParams.asCircle();
            headPicView.getHierarchy().setRoundingParams(roundingParams);
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
                headPicView.setImageURI(user.getHeadPic());
            } else {
                headPicView.setActualImageResource(R.drawable.personal_user_icon_default);
            }
            mToolBar.addView(headPicView, 0);
            headPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    presenter.routerPresenter.openPersonalInfo();
                }
            });
        }

        view.findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        // The title is only filled in when a current home (id not 0) exists; later family updates
        // call updateFamilyName.
        if (familyService != null && 0L != familyService.getCurrentHomeId()) {
            updateFamilyName(familyService.getCurrentHomeName());
        }
        // When the button is hidden, addDeviceIcon stays null, and shouldShowAddDeviceGuide treats
        // that as having no add button.
        if (isAddButtonHidden()) {
            return;
        }
        addAddDeviceButton();
    }



    /**
     * Adds the add icon as the toolbar's second right icon. A tap goes to the list presenter's
     * addDevice.
     */
    public final void addAddDeviceButton() {
        addDeviceIcon = setDisplayRightIconSecond(R.drawable.homepage_classic_white_add, null);
        addDeviceIcon.setContentDescription(getString(R.string.auto_test_homepage_adddevice));
        ViewVisibilityUtils.setOnClickListener(addDeviceIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Tapping the add icon opens the add-device flow, as the empty list's add button does.
                homeManager.presenter.addDevice();

            }
        });
    }

    /**
     * Hands the loaded rooms and items to the presenter, then rebinds the header presenter to the
     * current home.
     */
    @Override
    public void showDeviceList(List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        presenter.onHomeItemsLoaded(rooms, items);
        if (homeHeaderPresenter != null && familyService != null) {
            homeHeaderPresenter.bindHome(familyService.getCurrentHomeId());
        }
    }

    /**
     * Restarts loading of the list and asks WiserHomeManager for the current home's runtime data,
     * with no callback.
     */
    @Override
    public void showEmptyState() {
        homeManager.loadStart();
        homeManager.loadData();
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            long familyId = familyService.getCurrentHomeId();
            WiserHomeManager.INSTANCE.fetchRuntimeData(familyId, null);
        }
    }

    /**
     * Called from onResume and onTabSelected when the page becomes visible; it currently does
     * nothing.
     */
    public final void onPageShown() {

    }

    /**
     * The show argument is not consulted. Only in func-manager mode is the title made visible and
     * the family service told to show the home function manager.
     */
    @Override
    public void updateToolbar(boolean show) {
        if (isFuncManagerMode()) {
            if (titleView != null) {
                ViewVisibilityUtils.setVisible(titleView);
            }
            if (familyService != null) {
                familyService.setShowHomeFuncManager(true);
            }
        }
    }

    @Override
    public void hideEmptyState() {

    }

    /**
     * Requests a guide only while the energy icon is visible on a shown, resumed page.
     * guideApi.showGuide is the same call used for the IPC and add-device guides.
     */
    public final void refreshEnergyGuide() {

        if (!isEnergyEntryVisible()) {
            return;
        }
        if (guideApi != null) {
            guideApi.showGuide();
        }
    }

    /**
     * Like refreshEnergyGuide, but the IPC entrance must also have been flagged as newly shown
     * through ipcTipShown.
     */
    public final void refreshIpcGuide(boolean ipcTipShown) {
        if (!isIpcEntryVisible(ipcTipShown)) {
            return;
        }
        if (guideApi != null) {
            guideApi.showGuide();
        }
    }

    /**
     * Any stored value other than "false" counts as weather turned on. The dashboard is shown only
     * if it was added to the list headers and weather is on; otherwise it is hidden.
     */
    @Override
    public void onEventMainThread(SettingsChangedEvent event) {
        final String value = KeyValueStore.getString("setting_weather_state");
        boolean weatherState = !value.equals("false");
        if (dashboardView != null) {
            if (dashboardAdded && weatherState) {
                ViewVisibilityUtils.setVisible(dashboardView);
            } else {
                ViewVisibilityUtils.setGone(dashboardView);
            }
        }
    }

    /**
     * Reloads the device list when the stream link changes.
     */
    @Override
    public void onEventMainThread(RtspUpdateEvent bean) {
        KeyValueStore.getString("rtsp_url");
        homeManager.loadData();
    }

    /**
     * A device state change reloads the list, but only once a presenter exists.
     */
    @Override
    public void onEventMainThread(DeviceStateEvent event) {
        if (presenter != null) {
            homeManager.loadData();
        }
    }

    @Override
    public void onEventMainThread(RefreshEvent2 refreshEvent2) {
        // Events arriving within 800 ms of the last handled one are ignored
        long currentTime = System.currentTimeMillis();
        // For example, if an event was handled at t = 1000 ms, one at 1700 ms is dropped (700 ≤
        // 800) and lastEventTime stays 1000, so an event at 1900 ms is accepted.
        if (currentTime - lastEventTime > 800) {
            lastEventTime = currentTime;
        } else {
            return;
        }

        // "refreshTime" rebinds only the dashboard and "refreshAll" does both. Any other type,
        // null included, only reloads the device list.
        if ("refreshTime".equals(refreshEvent2.type)) {
            refreshDashboardView();
        } else if ("refreshAll".equals(refreshEvent2.type)) {
            refreshDashboardView();
            refreshHomeData();
        } else {
            refreshHomeData();
        }
    }

    /**
     * Looks up the family service on each call and rebinds the dashboard to whatever home is
     * current now.
     */
    public final void refreshDashboardView() {
        if (dashboardPresenter != null) {
            AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                long familyId = familyService.getCurrentHomeId();
                L.i("FamilyFragment", "refresh dashboard view , homeId :" + familyId);
                dashboardPresenter.bindHome(familyId);
            }
        }
    }

    /**
     * Skipped while no presenter exists, the same guard the DeviceStateEvent handler uses.
     */
    public final void refreshHomeData() {
        if (presenter != null) {
            homeManager.loadData();
        }
    }

    /**
     * The event's flag directly decides whether the family red dot is visible.
     */
    @Override
    public void onEventMainThread(BooleanHolder booleanHolder) {
        if (familyRedDot != null) {
            familyRedDot.setVisibility(booleanHolder.flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs after the family changes. It refreshes the dashboard visibility and toolbar and reopens
     * the tab container, then reloads the list and the scenes only when the network is available.
     */
    @Override
    public void onFamilyUpdated() {
        updateDashboard(true);
        updateToolbar(true);
        if (homeManager != null) {
            homeManager.toggleTabContainer(true);
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            homeManager.loadData();
            if (sceneService != null) {
                sceneService.refreshScenes(getActivity());
            }
        }
    }

    /**
     * The network tip is hidden when connected and visible otherwise.
     */
    @Override
    public void onNetworkStatusChange(boolean connected) {
        if (connected) {
            ViewVisibilityUtils.setGone(networkTipView);
        } else {
            ViewVisibilityUtils.setVisible(networkTipView);
        }
    }

    /**
     * firstResumeInit runs first, so the manager is initialised and the scene header added before
     * energy data and guides are requested. Each resume also reports the foreground state to
     * WiserHomeManager and offers the PTE dialog for the current home.
     */
    @Override
    public void onResume() {
        super.onResume();
        firstResumeInit();
        refreshEnergyData();
        refreshIpcGuide(ipcPreviewVisible);
        refreshEnergyGuide();
        if (isVisible() && userVisible && pageShown) {
            onPageShown();
        }
        WiserHomeManager.INSTANCE.setIsHomePageResume(isForeground());
        PteConfigHelper.INSTANCE.showPteDialog(requireContext(), familyService.getCurrentHomeId());
    }

    /**
     * All three predicates require the home tab to be shown, the fragment resumed and the icon to
     * exist and be VISIBLE. The IPC one also needs its tip flag.
     */
    public final boolean isEnergyEntryVisible() {
        return pageShown && isResumed() && energyEntryIcon != null && energyEntryIcon.getVisibility() == View.VISIBLE;
    }

    public final boolean isIpcEntryVisible(boolean ipcTipShown) {
        return pageShown && isResumed() && ipcTipShown && ipcEntryIcon != null && ipcEntryIcon.getVisibility() == View.VISIBLE;
    }

    public final boolean isSecurityEntryVisible() {
        return pageShown && isResumed() && securityEntryIcon != null && securityEntryIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * One-time setup that is deferred to the first resume rather than done in onCreateView.
     */
    public final void firstResumeInit() {
        if (!initialized) {
            initialized = true;
            homeManager.init();
            presenter.refreshFamilyList();
            addSceneView();
        }
    }

    /**
     * The scene view is full width with a 10 dp top padding. It is added as a list header on first
     * resume, later than the header views added in onCreateView.
     */
    public final void addSceneView() {
        sceneService = (SceneService) ServiceLocator.getInstance().getService(SceneService.class.getName());
        if (sceneService != null) {
            View view = sceneService.createSceneView(getActivity(), layoutInflater, container, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setPadding(0, DensityUtil2.dip2px(getContext(), 10), 0, 0);
            view.setLayoutParams(layoutParams);
            homeManager.addHeaderView(view);
        }
    }

    /**
     * Loads energy data only while the energy icon is not yet visible and a home (id not 0) is
     * current. Once the icon is showing, later resumes skip the load.
     */
    public final void refreshEnergyData() {
        if (energyApi != null && energyEntryIcon != null && energyEntryIcon.getVisibility() != View.VISIBLE) {
            if (familyService != null && familyService.getCurrentHomeId() != 0) {
                energyApi.loadEnergyData(familyService.getCurrentHomeId(), null);
            }
        }
    }

    /**
     * A pull triggers a mesh refresh, a list reload, an energy-centre refresh for the current home
     * and a scene refresh. The spinner stops in loadFinish. The 1000 ms complete delay keeps the
     * finished state on screen for that long.
     */
    public final void initSwipeLayout(View view) {
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout_container);
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshMesh();
                homeManager.loadData();
                if (familyService != null) {
                    WiserHomeManager.INSTANCE.refreshEnergyCenter(familyService.getCurrentHomeId());
                }
                if (sceneService != null) {
                    sceneService.refreshScenes(getActivity());
                }
            }
        });
        // The manager's root view becomes both the child and the scroll target, which the swipe
        // layout uses to decide when a pull can start.
        swipeLayout.addView(homeManager.getRootView());
        swipeLayout.setTargetView(homeManager.getRootView());
    }

    /**
     * Does nothing unless initView has created homeManager. The home header goes in first; when
     * the dashboard is enabled, the network error layout and then the dashboard follow. Both
     * presenters are then bound to the current home id.
     */
    public final void initHeaderViews(LayoutInflater inflater, ViewGroup group) {
        if (homeManager != null) {
            homeHeaderPresenter = new HomeHeaderView(this);
            homeHeaderView = homeHeaderPresenter.createView(inflater, group, false);
            if (homeHeaderView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                homeHeaderView.setLayoutParams(layoutParams);
                homeManager.addHeaderView(homeHeaderView);
            }
            if (isDashboardEnabled()) {
                dashboardPresenter = new DashboardView(getActivity());
                dashboardView = dashboardPresenter.createView(inflater, group, false);
                homeManager.addHeaderView(networkErrorLayout);
                homeManager.addHeaderViewWithMargin(dashboardView);
                dashboardAdded = true;
            }
            AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
            if (familyService != null) {
                long familyId = familyService.getCurrentHomeId();
                L.i("FamilyFragment", "init dashboard view , homeId :" + familyId);
                if (homeHeaderPresenter != null) {
                    homeHeaderPresenter.bindHome(familyId);
                }
                if (dashboardPresenter != null) {
                    dashboardPresenter.bindHome(familyId);
                }
            }
        }
    }

    /**
     * The tab container is collapsed only when the page already has content and is visible to the
     * user.
     */
    @Override
    public void loadStart() {
        super.loadStart();
        if (hasContent && isVisibleToUser && homeManager != null) {
            homeManager.toggleTabContainer(false);
        }
    }

    /**
     * isRefreshing is checked before setRefreshing(false), so the beacon query runs only when the
     * load finished a pull refresh.
     */
    @Override
    public void loadFinish() {
        super.loadFinish();
        if (swipeLayout != null) {
            if (swipeLayout.isRefreshing()) {
                queryBeaconStatus();
            }
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Handles the family title, the update button, the network tip and the left menu icon. Other
     * view ids are ignored apart from tracking.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            if (v.getId() == R.id.toolbar_title) {
                if (familyListService != null) {
                    familyListService.showFamilyList(getActivity(), titleView);
                }
                TrackingHelper.trackEvent("4hmnKiS7Gkz0RpB9AIpfu");
            } else if (v.getId() == R.id.iv_update) {
                // loadStart is skipped while the fragment is detached, but the list reload still
                // runs.
                if (getActivity() != null)
                    loadStart();
                homeManager.loadData();
            } else if (v.getId() == R.id.tv_network_tip) {
                presenter.routerPresenter.openNetDiagnosis();
            } else if (v.getId() == R.id.iv_menu_left) {
                FragmentActivity activity = getActivity();
                // The drawer is opened only when the host is a FamilyHomeActivity.
                if (activity instanceof FamilyHomeActivity) {
                    ((FamilyHomeActivity) activity).openDrawer();
                }
            }
        }
    };

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }


    /**
     * False until initSwipeLayout has run.
     */
    @Override
    public boolean isRefreshing() {
        if (swipeLayout != null)
            return swipeLayout.isRefreshing();
        return false;
    }

    @Override
    public String getPageName() {
        return "FamilyClassicDeviceListFragment";
    }


    /**
     * Holds the fragment weakly so that a pending scan callback does not keep it alive. Discovered
     * devices are shown only if the fragment still exists, is resumed and is visible to the user.
     */
    public static class WeakFragmentResponse implements IResponse {
        public WeakReference<WiserFamilyClassicDeviceListFragment> fragmentRef;

        public WeakFragmentResponse(WiserFamilyClassicDeviceListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onResponse() {
            if (fragmentRef != null) {
                WiserFamilyClassicDeviceListFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.isResumed() && fragment.userVisible) {
                    DeviceListenerRegistry.getInstance().showDiscoveredDevices(
                            fragment.getActivity());
                }
            }
        }
    }

    /**
     * Created once per instance and handed to every scan started by scanRunnable.
     */
    public final IResponse responseCallback = new WeakFragmentResponse(this);
    // 扫描设备
    public final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceListenerRegistry.getInstance().startScan(responseCallback);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * scans are posted and removed through it.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Discovery passes several gates in turn: discoverState, the stored switch (falling back to
     * the resource default), the user's close flag, the compact-panel mode and DiscoverGate. Only
     * then is a delayed scan scheduled.
     */
    public final void startHomeDeviceDiscovery() {
        if (discoverState == 2) {
            return;
        }
        boolean isOpenHomeDeviceDiscover = ConfigStore.getBoolean("is_open_home_device_discover", getResources().getBoolean(R.bool.is_open_home_device_discover));
        if (isOpenHomeDeviceDiscover) {
            L.i("FamilyFragment", "scanNeed");
            boolean closedThisTime = KeyValueStore.getBoolean("home_device_discover_close");
            L.i("FamilyFragment", "close home device discover: " + closedThisTime);
            if (!closedThisTime) {
                if (presenter != null && presenter.shouldUseCompactPanel()) {
                    TuyaHomeSdk.getDataInstance().getHomeDeviceList(DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId());
                    if (DiscoverGate.isEnabled()) {
                        scheduleDeviceDiscovery();
                    }
                }
            }
        }
    }

    /**
     * Removing before posting leaves at most one scan pending, 2000 ms out. Nothing is scheduled
     * unless the fragment is resumed, visible and user-visible.
     */
    public final void scheduleDeviceDiscovery() {
        if (isResumed() && isVisible() && userVisible) {
            uiHandler.removeCallbacks(scanRunnable);
            uiHandler.postDelayed(scanRunnable, 2000);
        }
    }

    /**
     * Cancels a scan not yet started and stops a running one; onDestroy calls this.
     */
    public final void stopDeviceScan() {
        uiHandler.removeCallbacks(scanRunnable);
        DeviceListenerRegistry.getInstance().stopScan();
    }


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static WiserFamilyClassicDeviceListFragment newInstance() {
        WiserFamilyClassicDeviceListFragment fragment = new WiserFamilyClassicDeviceListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * Starts discovery and then tries the add-device guide.
     */
    @Override
    public void startDeviceDiscovery() {
        startHomeDeviceDiscovery();
        showAddDeviceGuide();
    }

    @Override
    public void onRequestFailure(String code, String error) {

    }

    @Override
    public void updateFamilyName(String name) {
        // titleView is null until initToolbarViews runs, so early calls are ignored.
        if (titleView != null) {
            titleView.setText(name);
        }
    }

    @Override
    public void updateHeadPic() {
        isFuncManagerMode();
    }

    /**
     * Visibility follows the stored weather setting, with any value but "false" showing the
     * dashboard. This does not check dashboardAdded, but dashboardView is only set where the
     * dashboard is added.
     */
    @Override
    public void updateDashboard(boolean weatherState) {
        final String value = KeyValueStore.getString("setting_weather_state");
        weatherState = !value.equals("false");
        if (dashboardView != null) {
            if (weatherState) {
                ViewVisibilityUtils.setVisible(dashboardView);
            } else {
                ViewVisibilityUtils.setGone(dashboardView);
            }
        }
    }

    @Override
    public void showUpdateBt(boolean show) {
        if (show) {
            ViewVisibilityUtils.setVisible(updateButton);
        } else {
            ViewVisibilityUtils.setGone(updateButton);
        }

    }

    /**
     * Shows the update button when there is no adapter or it holds no items. It never hides the
     * button; showUpdateBt(false) does that.
     */
    @Override
    public void checkEmptyList() {
        if (deviceListAdapter != null) {
            if (deviceListAdapter.getCount() == 0) {
                showUpdateBt(true);
            }
        } else {
            showUpdateBt(true);
        }
    }

    /**
     * The page counts as visible only when the fragment is visible, the user-visible hint is set
     * and the home tab is selected.
     */
    @Override
    public boolean isPageVisible() {
        return isVisible() && userVisible && pageShown;
    }

    @Override
    public void setSecurityEntranceVisible(boolean visible) {

    }

    /**
     * The flag is kept if the page is not shown or not resumed, so onResume or onTabSelected can
     * retry the guide later. For example, with visible = true while paused, ipcPreviewVisible
     * stays true until the next resume uses it.
     */
    @Override
    public void setIpcPreviewVisible(boolean visible) {
        ipcEntryIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        ipcPreviewVisible = visible;
        if (!pageShown || !isResumed()) {
            return;
        }
        refreshIpcGuide(visible);
        // Cleared after a guide attempt, so later resumes do not request the IPC guide again for
        // the same event.
        ipcPreviewVisible = false;
    }

    @Override
    public void setEnergyEntranceVisible(boolean visible) {

    }

    @Override
    public void setGatewayEntranceVisible(boolean visible) {

    }

    /** The energy entrance's presenter keeps its own view decorator; nothing to keep here. */
    @Override
    public void attachPresenter(EnergyManagementContract.Presenter presenter) {
    }

    /** The home's energy check shows the energy entrance. */
    @Override
    public void onTabSelected() {
        // This no-argument overload comes from the energy contract; onTabSelected(Activity) below
        // handles home-tab selection.
        ViewVisibilityUtils.setVisible(energyEntryIcon);
    }

    @Override
    public void onTabDeselected() {
        // Hides the energy entrance, the reverse of onTabSelected().
        ViewVisibilityUtils.setGone(energyEntryIcon);
    }

    @Override
    public boolean isDelegateVisible() {
        return isPageVisible();
    }

    @Override
    public void setPresenter(SecurityContract.Presenter presenter) {
    }

    /** The home's security check shows the security entrance. */
    @Override
    public void onShow() {
        ViewVisibilityUtils.setVisible(securityEntryIcon);
    }

    @Override
    public void onHide() {
        // Hides the security entrance, the reverse of onShow.
        ViewVisibilityUtils.setGone(securityEntryIcon);
    }

    @Override
    public boolean isHomeTabSelected() {
        // Reports the home tab state tracked by onTabSelected(Activity) and onTabUnselected.
        return pageShown;
    }

    @Override
    public void onGuideMaskShown(@NonNull GuideMaskLayer guideMaskLayer) {

    }

    @Override
    public void onTabSelected(@Nullable Activity activity) {
        // pageShown is updated before the null and isAdded check, so the tab state is tracked even
        // while the fragment is detached.
        pageShown = true;
        if (activity == null || !isAdded()) {
            return;
        }
        onPageShown();

        refreshIpcGuide(ipcPreviewVisible);

        refreshEnergyGuide();
    }

    public final void onPageHidden() {
    }

    @Override
    public void onTabUnselected(@Nullable Activity activity) {
        // As in onTabSelected, the flag changes even when the rest is skipped.
        pageShown = false;
        if (activity == null || !isAdded()) {
            return;
        }
        onPageHidden();
    }

    /**
     * Setting guideShown limits the add-device guide to one request per instance.
     */
    public final void showAddDeviceGuide() {
        if (shouldShowAddDeviceGuide() && guideApi != null) {
            guideApi.showGuide();
            guideShown = true;
        }
    }

    /**
     * True only for a shown, resumed page with a visible add icon, compact-panel mode, no earlier
     * request in this instance, an empty or missing device list for the current home, and the
     * stored first-guide flag unset. For example, a new account with an empty home passes once,
     * and tapping the guide's button sets the flag for good.
     */
    public final boolean shouldShowAddDeviceGuide() {
        boolean hasAddButton = addDeviceIcon != null && addDeviceIcon.getVisibility() == View.VISIBLE;
        boolean usesCompactPanel = presenter != null && presenter.shouldUseCompactPanel();
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(DeviceManagerHolder.HomeManagerHolder.getInstance().getCurrentHomeId());
        boolean hasShownFirstGuide = StorageHelper.getBooleanValue(getGuideFirstKey());

        return pageShown && isResumed() && hasAddButton && usesCompactPanel && !guideShown &&
                (deviceBeanList == null
                        || deviceBeanList.size() == 0) && !hasShownFirstGuide;
    }

    /**
     * The same key is used for reading the flag and for both places that set it.
     */
    public final String getGuideFirstKey() {
        return "guide_first";
    }

    /**
     * Builds one mask builder per eligible target. The IPC and add-device masks depend only on
     * their visibility checks, while the security and energy masks are skipped once GuideRecorder
     * reports that their anchor's guide was shown. The tags mark each anchor view. The result is a
     * HashMap, so iterating it does not follow insertion order.
     */
    @NonNull
    @Override
    public Map<GuideView.Builder, GuideTarget> getGuideViews() {
        Map<GuideView.Builder, GuideTarget> guideViewMap = new HashMap<>();
        if (isIpcEntryVisible(ipcPreviewVisible)) {
            ipcEntryIcon.setTag("ipc_preview_anchor");
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_ipc_preview_guide_mask1, null);
            final View positive = view.findViewById(R.id.tv_ipc_preview_positive);
            GuideView.Builder ipcBuilder = GuideView.Builder.Companion.create(requireContext(), ipcEntryIcon)
                    .setMaskView(view)
                    .setPositiveView(positive)
                    .setCancelable(true);
            guideViewMap.put(ipcBuilder, GuideTarget.IPC);
        }
        if (isSecurityEntryVisible()) {
            securityEntryIcon.setTag("security_preview_anchor");
            if (GuideRecorder.INSTANCE.isShown(requireContext(), securityEntryIcon)) {
                // do nothing
            } else {
                View securityMaskView = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_security_preview_guide_mask, null);
                final View positive = securityMaskView.findViewById(R.id.tv_security_preview_positive);
                GuideView.Builder securityGuideBuilder = GuideView.Builder.Companion.create(requireContext(), securityEntryIcon)
                        .setMaskView(securityMaskView)
                        .setPositiveView(positive)
                        .setCancelable(true);
                guideViewMap.put(securityGuideBuilder, GuideTarget.SECURITY);
            }
        }

        if (isEnergyEntryVisible()) {
            energyEntryIcon.setTag("energymanagement_preview_anchor");
            if (GuideRecorder.INSTANCE.isShown(requireContext(), energyEntryIcon)) {
                // do nothing
            } else {
                //需要提供一个能够展示Mask数据的View
                View energyManagementMaskView = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_energumanagement_preview_guide_mask, null);
                final View positive = energyManagementMaskView.findViewById(R.id.tv_energymanagement_preview_positive);
                GuideView.Builder energyManagementGuideBuilder = GuideView.Builder.Companion.create(requireContext(), energyEntryIcon)
                        .setMaskView(energyManagementMaskView)
                        .setPositiveView(positive)
                        .setCancelable(true);
                guideViewMap.put(energyManagementGuideBuilder, GuideTarget.ENERGY);
            }
        }

        if (shouldShowAddDeviceGuide()) {
            addDeviceIcon.setTag("add_device_preview_anchor");
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_device_config_preview_guide_mask, null);
            final View positive = view.findViewById(R.id.tv_button);
            GuideView.Builder addGuideBuilder = GuideView.Builder.Companion.create(requireContext(), addDeviceIcon)
                    .setMaskView(view)
                    .setPositiveView(positive)
                    .setCancelable(true)
                    .setOnPositiveClickCallback(new GuideView.OnPositiveClickCallback() {
                        @Override
                        public void onPositiveClick(View view) {
                            // Persisting the flag makes shouldShowAddDeviceGuide false in later
                            // sessions.
                            StorageHelper.setBooleanValue(getGuideFirstKey(), true);
                        }
                    });

            guideViewMap.put(addGuideBuilder, GuideTarget.ADD_DEVICE_OR_SCENE);
        }
        return guideViewMap;


    }

    @Override
    public void onGuideViewClick(View view) {
        // tv_button is the positive view of the add-device mask, so this marks the first guide as
        // done, just as the positive callback does.
        if (view.getId() == R.id.tv_button) {
            StorageHelper.setBooleanValue(getGuideFirstKey(), true);
        }
    }

    public final void onViewReady() {

    }

    /**
     * Restarts the loading state and then reloads the list.
     */
    @Override
    public void onReloadRequested() {
        homeManager.loadStart();
        homeManager.loadData();
    }

    /**
     * Only the room tabs are rebuilt; the device data is not reloaded.
     */
    @Override
    public void onDataChanged() {
        homeManager.updateRooms();
    }

    /**
     * On API 33 and later, POST_NOTIFICATIONS is a runtime permission: if the host activity is
     * alive and the permission is not granted, an explanatory dialog is shown first and Continue
     * requests it with code 1. Because the request goes through the Activity, its result reaches
     * the activity, not this fragment. Older versions leave the check to
     * NotificationPermissionService.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Activity activity = getHostActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                String permission = "android.permission.POST_NOTIFICATIONS";
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogHelper.showPermissionDialogDelayed(getHostContext(), permission, new PermissionListener() {
                        @Override
                        public void onContinue() {
                            activity.requestPermissions(new String[]{permission}, 1);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        } else {
            NotificationPermissionService service = (NotificationPermissionService) ServiceLocator.getInstance().getService(NotificationPermissionService.class.getName());
            if (service != null) {
                service.checkPermission(getActivity());
            }
        }
    }


    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * A new SafeHandler is made on each call, and posting defers the check until onViewCreated has
     * returned. onDestroy clears anything still queued.
     */
    public final void postPermissionCheck() {
        safeHandler = new SafeHandler();
        safeHandler.post(() -> requestNotificationPermission());
    }

    /**
     * The permission check is posted on every view creation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        postPermissionCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Stops scanning first, then tells the page view service and the homepage service to clean up.
     * The homepage service's listener is cleared before it is destroyed, and finally the refresh
     * loop is stopped and pending handler work dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDeviceScan();
        AbsHomePageViewService service = (AbsHomePageViewService) ServiceManager.getInstance().getService(AbsHomePageViewService.class.getName());
        if (service != null) {
            service.onDestroy();
        }
        if (homepageService != null) {
            homepageService.setListener(null);
            homepageService.onDestroy();
        }
        WiserHomeManager.INSTANCE.stopRefreshLoop();
        if (safeHandler != null) {
            safeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept in userVisible, which the visibility checks and the scan callback read.
        this.userVisible = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the foreground state again on pause, matching the call in onResume.
        WiserHomeManager.INSTANCE.setIsHomePageResume(isForeground());
    }
}
