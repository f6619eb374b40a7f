/*
 * Presents a home page fragment, turning family, home-data, menu-switch, network and event-bus
 * signals into calls on a HomeView, and opens device or group panels. The constructor wires
 * everything: it registers on the SDK event bus, builds the view, router, model and permission
 * helper, looks up the family and panel-caller services, then subscribes to lifecycle-bound blocks
 * and menu switches. dashboardEnabled is shared state, written by the family and home-data
 * handlers and read whenever the energy entrance is shown or hidden. onDestroy undoes the bus
 * registration and cancels timers, while onResume restarts the home timer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.bean.HomeChangeBean;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.menu.api.HomePageMenuApiPresenter;
import com.tuya.smart.homepage.menu.api.IHomePageMenuService;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.presenter.IRouterPresenter;
import com.tuya.smart.homepage.view.api.IHomeView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.social.auth.manager.api.alexa.AmazonLinkService;
import com.tuya.smart.social.auth.manager.api.alexa.ITuyaAmazonLogin;
import com.tuya.smart.wiserlib.DeviceRemovedEvent;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("TuyaCheckDestroy")
public class HomePagePresenter extends BasePresenter implements NetWorkStatusEvent, PersonalInfoEvent, HomePageMenuApiPresenter, DeviceRemovedEvent {
    /**
     * Public references set in the constructor; handlers use activity for resources, routes and
     * panel calls.
     */
    public Activity activity;
    public Fragment fragment;
    public HomeView homeView;
    public IRouterPresenter routerPresenter;

    public IHomepageModel homeModel;
    public CheckPermissionUtils permissionUtils;
    public AbsFamilyService familyService;
    public AbsPanelCallerService panelCallerService;

    /**
     * Device or group to open once location permission is confirmed in onActivityResult or
     * onRequestPermissionsResult; null means nothing is opened.
     */
    public Object pendingPanelTarget;
    /**
     * Whether the dashboard may show; together with the energy switch it decides the energy
     * entrance, so it must be updated before refreshEnergyEntrance runs.
     */
    public boolean dashboardEnabled = false;
    public int pageIndex = 0;

    public HomePagePresenter(Fragment fragment, IHomeView iHomeView, VisibleContainer container) {
        // From here until onDestroy unregisters it, the SDK event bus delivers network,
        // personal-info and message events to this presenter.
        super(fragment.getContext());
        TuyaSdk.getEventBus().register(this);
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.homeView = new HomeView();
        // The view is initialised before observers are registered, because an observer that fires
        // at once calls into it.
        this.homeView.init(0L, iHomeView, null);
        this.routerPresenter = new RouterPresenterImpl(this.activity);
        this.homeModel = new HomeModelImpl(fragment.getContext(), fragment, this.mHandler);
        this.permissionUtils = new CheckPermissionUtils(this.activity);
        this.familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        this.panelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());
        // Links the current home at start-up; later home switches relink through the
        // FamilyChangeObserver set up in registerHomeEvents.
        if (this.familyService != null) {
            this.bindAmazonLink(this.familyService.getCurrentHomeId());
        }

        // A tracking event is sent only when the language check reports a change.
        boolean isChanged = LanguageChangeChecker.hasLanguageChanged(this.activity);
        new StringBuilder().append("app language changed : ").append(isChanged);
        if (isChanged) {
            TrackingHelper.trackEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }

        // Registration comes last so familyService, panelCallerService and homeView are already
        // set when any observer fires.
        this.registerHomeEvents(container);
        // getViewLifecycleOwner needs the fragment's view to exist, so the presenter must be built
        // after that view is created.
        this.registerMenuObservers(fragment.getViewLifecycleOwner());
    }

    private void updateGatewayEntrance(Boolean visible) {
        this.homeView.setGatewayEntranceVisible(visible);
    }

    private void updateSecurityEntrance(Boolean visible) {
        this.homeView.setSecurityEntranceVisible(visible);
    }

    private void updateEnergyEntrance(Boolean visible) {
        // Shown only when the energy switch is on and either the dashboard is enabled or smart
        // features are unsupported. For example, switch on, dashboardEnabled false and smart
        // supported gives hidden. The Boolean is unboxed, so it must be non-null.
        this.homeView.setEnergyEntranceVisible(visible && (this.dashboardEnabled || !SmartFeatureUtil.isSmartSupported()));
    }

    private void updateIpcPreview(Boolean visible) {
        this.homeView.setIpcPreviewVisible(visible);
    }

    private void updateFamilyName(String name) {
        this.homeView.updateFamilyName(name);
    }

    private void onFamilyRemoved(Bundle params) {
        // A missing key reads as false, so the dialog is shown unless the event says the current
        // user removed the family.
        boolean isCurrentUserAction = params.getBoolean("byCurrentUser");
        if (!isCurrentUserAction) {
            String familyName = params.getString("familyName");
            // The family name is appended in quotes to the localized title; for example, name Home
            // gives the title followed by "Home", and a null name prints null.
            String title = String.format(this.activity.getResources().getString(R.string.ty_remove_out_family_title) + "\"%s\"", familyName);
            // The dialog is requested by opening the home route with event_type show_dialog and
            // the texts in its bundle.
            RouteBuilder builder = new RouteBuilder(this.activity, "home");
            Bundle bundle = new Bundle();
            bundle.putString("event_type", "show_dialog");
            bundle.putString("dialog_txt", this.activity.getResources().getString(R.string.ty_remove_out_family_subtitle));
            bundle.putString("confirm_button", this.activity.getResources().getString(R.string.got_it));
            bundle.putString("dialog_title", title);
            bundle.putString("dialog_id", "current_family_removed");
            builder.setParams(bundle);
            SchemeNavigator.openRoute(builder);
        }
    }

    private void onHomeChanged(HomeChangeBean ev) {
        HomeBean home = ev.getHome();
        List<HomeBean> families = ev.getFamilies();
        FamilyExtraInfoBean info = null;
        // Extra info is looked up only for a real home id. A missing service, a null home, id 0 or
        // an empty cache leaves info null, and null is still passed to the role checks.
        if (this.familyService != null && home != null && home.getHomeId() != 0L) {
            Map<Long, FamilyExtraInfoBean> cache = this.familyService.getFamilyExtraInfoCache();
            if (cache != null && !cache.isEmpty()) {
                info = cache.get(home.getHomeId());
            } else {
                L.w("HomePagePresenter", "HomeExtraCache is not ready!!!");
            }
        }

        new StringBuilder().append("extraInfoBean: ").append(info != null ? info.getDefaultHome() : "null");
        boolean canShowToolbar = FamilyRoleChecker.canShowToolbar(this.activity, families, home, info);
        this.refreshToolbar(canShowToolbar);
        boolean canShowDashboard = FamilyRoleChecker.canShowDashboard(this.activity, home, info);
        // dashboardEnabled and the view's dashboard are set from the same result so they stay in
        // step.
        this.dashboardEnabled = canShowDashboard;
        this.homeView.updateDashboard(canShowDashboard);
    }

    private void onFamilyInfoComplete(Integer event) {
        // Enables the dashboard whatever the event value is, tells the menu service the current
        // home id, then lets the view refresh.
        this.dashboardEnabled = true;
        HomePageMenuApi menuService = (AbsHomePageMenuService) ServiceLocator.findService(AbsHomePageMenuService.class.getName());
        if (menuService != null && this.familyService != null) {
            menuService.onHomeIdChanged(this.familyService.getCurrentHomeId());
        }

        this.homeView.onFamilyUpdated();
    }

    private void onLeaveFamily(Integer event) {
        // Reruns the same family-list block that registerHomeEvents starts with.
        this.refreshFamilyList();
    }

    private void onDashboardChanged(Boolean visible) {
        this.homeView.updateDashboard(visible);
    }

    private void onHomeDataChanged(HomeDataWrapper event) {
        HomeBean home = event.getHomeBean();
        // Events without a home only log; nothing else changes.
        BlockLog.logBlock("HomePagePresenter", "receive home data status change, update success:" + (home != null));
        if (home != null) {
            boolean canShowDashboard = FamilyRoleChecker.canShowDashboard(event.getActivity(), home, this.homeModel.getFamilyExtraInfo(home));
            // dashboardEnabled is set before refreshEnergyEntrance reads it. The toolbar is forced
            // on only when the dashboard is enabled; otherwise it is left as it was.
            this.dashboardEnabled = canShowDashboard;
            this.homeView.updateDashboard(canShowDashboard);
            this.homeView.startDeviceDiscovery();
            this.refreshEnergyEntrance();
            if (this.dashboardEnabled) {
                this.refreshToolbar(true);
            }

            this.onHomeDataLoaded(home);
        }
    }

    /**
     * Each switch observer is bound to the owner's lifecycle and routes one menu switch to its
     * view setter; without the menu service no switches are observed.
     */
    public final void registerMenuObservers(LifecycleOwner owner) {
        IHomePageMenuService menuService = (AbsHomePageMenuService) ServiceLocator.findService(AbsHomePageMenuService.class.getName());
        if (menuService != null) {
            menuService.observeSwitch("security", owner, (observer) -> {
                this.updateSecurityEntrance(observer);
            });
            menuService.observeSwitch("energy", owner, (observer) -> {
                this.updateEnergyEntrance(observer);
            });
            menuService.observeSwitch("ipc", owner, (observer) -> {
                this.updateIpcPreview(observer);
            });
            menuService.observeSwitch("gateway", owner, (observer) -> {
                this.updateGatewayEntrance(observer);
            });
        }
    }

    /**
     * Skipped on pads and when the service or its login instance is absent. Any Throwable is
     * logged, so a failure here never escapes the constructor or the family observer.
     */
    public final void bindAmazonLink(long homeId) {
        try {
            AmazonLinkService amazonService = (AmazonLinkService) ServiceLocator.findService(AmazonLinkService.class.getName());
            if (amazonService != null && !ScreenUtil2.isPad()) {
                ITuyaAmazonLogin amazonLogin = amazonService.getAmazonLoginInstance();
                if (amazonLogin != null) {
                    amazonLogin.linkHome(this.activity, homeId);
                }
            }
        } catch (Throwable e) {
            L.e("HomePagePresenter", e.getMessage(), e);
        }
    }

    public final void updateIpcVisibility(List<HomeItemUIBean> uiItems) {
        // The preview needs both the stored switch and a non-zero stored threshold; otherwise it
        // is hidden.
        boolean isSwitchOn = StorageHelper.getBooleanValue("ipc_switch");
        int threshold = StorageHelper.getIntValue("ipc_threshold", 0);
        if (isSwitchOn && threshold != 0) {
            int count = 0;
            // A null list leaves count at zero.
            if (uiItems != null) {
                Iterator<HomeItemUIBean> it = uiItems.iterator();
                HomeItemUIBean item;
                // Counts own (not shared) "sp" items, stopping once the threshold is reached
                do {
                    if (!it.hasNext()) {
                        break;
                    }

                    // A null category, a shared item or a category other than sp ends the
                    // condition early without touching count. For example, threshold 2 with items
                    // own sp, shared sp, own sp reaches count 2 on the third item and exits.
                    item = it.next();
                } while (item.getCategory() == null || item.isShared() || !TextUtils.equals(item.getCategory(), "sp")
                        || ++count < threshold);
            }

            // With threshold 3 and only two own sp items, the loop ends on hasNext with count 2,
            // so the preview is hidden.
            if (count >= threshold) {
                this.homeView.setIpcPreviewVisible(true);
            } else {
                this.homeView.setIpcPreviewVisible(false);
            }

        } else {
            this.homeView.setIpcPreviewVisible(false);
        }
    }

    public final void registerHomeEvents(VisibleContainer container) {
        AbsHomeCommonLogicService commonService = (AbsHomeCommonLogicService) ServiceLocator.findService(AbsHomeCommonLogicService.class.getName());
        if (commonService != null) {
            HomeBlockRegistrar2.registerBlocks(commonService, this.fragment, this.activity, container);

            // Calls bindAmazonLink with each home id the observer reports.
            FamilyChangeObserver observer = new FamilyChangeObserver(this.fragment, (homeId) -> {
                this.bindAmazonLink(homeId);
            });
            observer.observeFamily();

            // Every block observer is tied to the fragment, so delivery follows its lifecycle.
            commonService.observeBlockWithOwner("home_family_name_changed", (String familyNameObserver) -> {
                this.updateFamilyName(familyNameObserver);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_current_family_removed", (Bundle familyRemovedObserver) -> {
                this.onFamilyRemoved(familyRemovedObserver);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_available_family_changed", (HomeChangeBean changeObserver) -> {
                this.onHomeChanged(changeObserver);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_family_info_complete", (Integer infoObserver) -> {
                this.onFamilyInfoComplete(infoObserver);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_leave_family", (Integer leaveObserver) -> {
                this.onLeaveFamily(leaveObserver);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_dashboard_changed", (Boolean dashboardObserver) -> {
                this.onDashboardChanged(dashboardObserver);
            }, this.fragment);

            // The value is unboxed to boolean, so this block must deliver a non-null Boolean.
            commonService.observeBlockWithOwner("home_family_state_changed", (state) -> {
                this.refreshToolbar((boolean) state);
            }, this.fragment);

            commonService.observeBlockWithOwner("home_data", (HomeDataWrapper dataObserver) -> {
                this.onHomeDataChanged(dataObserver);
            }, this.fragment);

            // The family list is resumed and run only after all observers are attached, so the
            // results of this first load find them in place.
            commonService.resumeBlocks("home_family_list");
            commonService.executeBlock("home_family_list", null);
        }
    }

    public boolean shouldUseCompactPanel() {
        // Decides whether group panels open in compact form; device panels ignore it.
        return FeatureGate.isEnabled();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1234 rechecks fine location with request code 333 and, if the check passes, opens
        // and tracks the pending panel. Code 12340 with result -2 clears AppState, and other codes
        // do nothing.
        if (requestCode != 1234) {
            if (requestCode == 12340 && resultCode == -2) {
                AppState.clear();
            }
        } else if (this.permissionUtils.checkSinglePermission("android.permission.ACCESS_FINE_LOCATION", 333)) {
            Object target = this.pendingPanelTarget;
            if (target != null) {
                this.openPanel(target);
                TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen");
            }
        }
    }

    public final void onNetworkStatusChanged(boolean isConnected) {
        this.homeView.onNetworkStatusChange(isConnected);
    }

    public void trackMessage(String traceId) {
        // Called with the text of each TextHolder event on the main thread.
        HomeTimerManager.removeTimer(traceId);
    }

    public void startRouter() {
        this.routerPresenter.start();
    }

    public void stopRouter() {
        this.routerPresenter.stop();
    }

    public void refreshMesh() {
        AbsHomeCommonLogicService commonService = (AbsHomeCommonLogicService) ServiceLocator.findService(AbsHomeCommonLogicService.class.getName());
        if (commonService != null) {
            commonService.executeBlock("refresh_mesh", null);
        }
    }

    public final void openPanel(Object target) {
        // Null targets, a missing panel service and types other than GroupBean or DeviceBean are
        // ignored.
        if (target != null && this.panelCallerService != null) {
            if (target instanceof GroupBean) {
                this.panelCallerService.goPanel(this.activity, (GroupBean)target, this.shouldUseCompactPanel());
            } else if (target instanceof DeviceBean) {
                this.panelCallerService.goPanel(this.activity, (DeviceBean)target);
            }
        }
    }

    public final void refreshEnergyEntrance() {
        // Same rule as updateEnergyEntrance, but reads the energy switch directly, for use when
        // dashboardEnabled changes without a switch event.
        IHomePageMenuService menuService = (AbsHomePageMenuService) ServiceLocator.findService(AbsHomePageMenuService.class.getName());
        if (menuService != null) {
            boolean enabled = menuService.isSwitchOn("energy");
            this.homeView.setEnergyEntranceVisible(enabled && (this.dashboardEnabled || !SmartFeatureUtil.isSmartSupported()));
        }
    }

    public void refreshFamilyList() {
        AbsHomeCommonLogicService commonService = (AbsHomeCommonLogicService) ServiceLocator.findService(AbsHomeCommonLogicService.class.getName());
        if (commonService != null) {
            commonService.executeBlock("home_family_list", null);
        }
    }

    public final void onHomeDataLoaded(HomeBean home) {
    }

    /**
     * Ignores its arguments: the family name comes from the family service and IPC visibility from
     * the repository's current UI items.
     */
    public void onHomeItemsLoaded(List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        if (this.familyService != null) {
            this.homeView.updateFamilyName(this.familyService.getCurrentFamilyName());
        }
        this.updateIpcVisibility(HomeDataRepository.getInstance().getUiItems());
    }

    public final void refreshToolbar(boolean visible) {
        this.homeView.updateToolbar(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.homeModel != null) {
            ((BaseModel) this.homeModel).onDestroy();
        }

        // After this no bus events reach the presenter, and all home timers are cancelled,
        // including the one onResume starts.
        TuyaSdk.getEventBus().unregister(this);
        HomeTimerManager.cancelAllTimers();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel ev) {
        this.onNetworkStatusChanged(ev.isAvailable());
    }

    @Override
    public void onEventMainThread(TextHolder holder) {
        this.trackMessage(holder.text);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 333) {
            // Matches the 333 request code used in onActivityResult; the pending panel is opened
            // and tracked only when every permission is granted.
            if (this.permissionUtils.isAllGranted(permissions, grantResults)) {
                Object target = this.pendingPanelTarget;
                if (target != null) {
                    this.openPanel(target);
                    TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen");
                }
            }
        }
    }

    public void onResume() {
        // Pushes the current network state on each resume rather than waiting for the next bus
        // event, then starts the home timer.
        this.onNetworkStatusChanged(NetworkUtil.isNetworkAvailable(this.activity));
        HomeTimerManager.startHomeTimer();
    }

    @Override
    public void onEvent(PersonalInfoChangeModel model) {
        // Any personal-info change just reloads the head picture.
        this.homeView.updateHeadPic();
    }

}
