/*
 * Presenter for the personal center screen. It loads the menu list from the model, filters it,
 * pushes it to the view, and routes menu and profile clicks to pages, web views, services and
 * analytics. The constructor builds the model with this presenter's handler, registers on the SDK
 * event bus and registers a family observer. Handler messages and bus events then refresh the
 * menu, the help link or the update tip, and onDestroy undoes those registrations. menuList is the
 * shared state: clicks and tag lookups index into whatever the last refreshMenuList stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService;
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.personal.ui.base.event.PersonalUpdateMenuListEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.widget.exposure.api.AbsItemViewReporterService;
import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;
import com.tuya.smart.widget.exposure.api.OnExposeCallback;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.event.PersonalInfoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalCenterPresenter extends BasePresenter implements PersonalInfoEvent, PersonalUpdateMenuListEvent, PersonCenterControllerContract.Presenter {

    public final Context context;
    public AbsFamilyService familyService;
    public ItemViewReporterApi exposureReporter;
    public AbsItemViewReporterService reporterService;
    /**
     * Set through setExposeEnabled; startRecyclerExposure reads it only when it builds a reporter,
     * to decide whether to resume it and attach the callback.
     */
    public boolean exposeEnabled;
    public final PersonCenterControllerContract.View view;
    /**
     * Holds the last filtered list from refreshMenuList, the same one the view shows, and click
     * positions index into it. It is null until the first refresh.
     */
    public ArrayList<MenuBean> menuList;
    public final IPersonalCenterModel model;

    /**
     * Registered by bindFamilyService and removed by unbindFamilyService; any family shift hides
     * the update tip, whichever family is chosen.
     */
    public final OnFamilyChangeObserver familyChangeObserver = new OnFamilyChangeObserver() {
        @Override
        public void onFamilyShift(long l, String s) {
            L.i("PersonalCenterFragmentPresenter", "Shift family to: " + s);
            view.showUpdateTip(false);
        }
    };

    /**
     * Builds a new list holding the menus whose tag is non-null and not "empty", keeping their
     * order. For example, tags [a, null, empty, b] give [a, b].
     */
    public final ArrayList<MenuBean> filterValidMenus(ArrayList<MenuBean> list) {
        ArrayList<MenuBean> validMenus = new ArrayList<>();
        for (MenuBean menu : list) {
            if (!(menu.getTag() == null || menu.getTag().equals("empty"))) {
                validMenus.add(menu);
            }
        }
        return validMenus;
    }

    /**
     * Returns the chatbot URL string resource only when a current user exists and has a non-null
     * domain. Otherwise it returns an empty string, which onMenuItemClick answers with the
     * disabled toast.
     */
    public final String getChatbotUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null && user.getDomain() != null) {
            return this.context.getString(PersonalStringRes.wiser_chatbot_url);
        }
        return "";
    }

    /**
     * This and the other LoginUserService helpers look the service up on every call. When none is
     * registered they do nothing, or return false.
     */
    public final void launchLoginPage() {
        LoginUserService service = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (service != null) {
            service.launchLoginPage(this.context);
        }
    }

    public void startLoginFlow() {
        LoginUserService service = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (service != null) {
            service.startLoginFlow(this.context);
        }
    }

    /**
     * The context is cast to Activity, so this and openSettingsPage need the presenter to be built
     * with an Activity.
     */
    public final void openHealthCenter() {
        AbsHealthCenterService service = (AbsHealthCenterService) ServiceLocator.findService(AbsHealthCenterService.class.getName());
        service.openHealthCenter((Activity) this.context);
    }

    public final void openSecurityPage() {
        this.model.e7();
    }

    public final void runNewFunctionTask() {
        RedDotHelper.onNewFunctionClick();
    }

    /**
     * Opens the web route with the app context rather than this.context. The title key is set only
     * when the title is non-empty, and onMenuItemClick passes an empty title.
     */
    public final void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(ServiceLocator.getAppContext(), "tuyaweb", bundle));
    }

    /**
     * The service lookup is cached in familyService after the first call, but the observer is
     * registered on every call. onDestroy removes it through unbindFamilyService.
     */
    public final void bindFamilyService() {
        if (this.familyService == null) {
            this.familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        }
        this.familyService.registerFamilyChangeObserver(this.familyChangeObserver);
    }

    public final void unbindFamilyService() {
        if (this.familyService != null) {
            this.familyService.unregisterFamilyChangeObserver(this.familyChangeObserver);
        }
    }

    public final void destroyHealthCenter() {
        AbsHealthCenterService service = (AbsHealthCenterService) ServiceLocator.findService(AbsHealthCenterService.class.getName());
        service.onDestroy();
    }

    public void addHealthCenterListener(HealthCenterEntranceVisibleChangedListener listener) {
        AbsHealthCenterService service = (AbsHealthCenterService) ServiceLocator.findService(AbsHealthCenterService.class.getName());
        service.addEntranceVisibleChangedListener(listener);
    }

    public List<SingleServiceBean> getServiceList() {
        return this.model.g9();
    }

    public boolean isUserLoggedIn() {
        LoginUserService service = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (service != null) {
            return service.isUserLoggedIn();
        }
        return false;
    }

    public boolean hasNewMessage() {
        return this.model.S6();
    }

    public void setRedDotVisible(boolean visible) {
        this.model.r6(visible);
    }

    @Override
    public ArrayList<MenuBean> refreshMenuList() {
        this.menuList = this.model.t2();
        this.menuList = filterValidMenus(this.menuList);
        this.view.updateMenuList(this.menuList);
        return this.menuList;
    }

    /**
     * Matching is on exact tag equality, and each match is clicked in position order. Several
     * matches mean several clicks; no list or no match means nothing happens.
     */
    public void selectMenuByTag(String tag) {
        if (this.menuList != null && this.menuList.size() > 0) {
            for (int i = 0; i < this.menuList.size(); i++) {
                if (tag.equals(this.menuList.get(i).getTag())) {
                    onMenuItemClick(i);
                }
            }
        }
    }

    /**
     * Menus whose title equals the feedback_faq string get both their data target and their URI
     * set to url. The view is redrawn only when a non-empty list exists.
     */
    public void updateHelpTarget(String url) {
        if (this.menuList != null && this.menuList.size() > 0) {
            for (MenuBean menu : this.menuList) {
                if (TextUtils.equals(menu.getTitle(), ServiceLocator.getAppContext().getString(PersonalStringRes.feedback_faq))) {
                    menu.getData().setTarget(url);
                    menu.setUri(url);
                }
            }
            this.view.updateMenuList(this.menuList);
        }
    }

    public void setPersonalVisible(boolean visible) {
        this.model.K9(visible);
    }

    public void refreshPersonalInfo() {
        this.model.s7();
    }

    public void refreshBadges() {
        this.model.checkNotReadMessage();
    }

    public void refreshUser() {
        this.model.p7();
    }

    public final void clearNewFunctionBadge() {
        this.model.S7();
    }

    public void openSettingsPage() {
        LinkIdProvider.openPersonalInfo((Activity) this.context);
    }

    @Override
    public void onPersonalInfoClick() {
        // When isUserLoggedIn returns true, this opens the login page and stops here.
        if (isUserLoggedIn()) {
            launchLoginPage();
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            int regFrom = user.getRegFrom();
            String mobile = user.getMobile();
            String email = user.getEmail();
            // A user with neither a mobile nor an email, and with a regFrom other than 0 or 1,
            // goes to the account and safety route instead of the profile link.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email) && regFrom != 0 && regFrom != 1) {
                SchemeNavigator.openRoute(SchemeNavigator.createRoute(this.context, "account_and_safety"));
                return;
            }
        }
        // Where the pad dialog applies, the settings page opens, and the profile link and its
        // tracking below are skipped.
        if (PadLayoutUtils.shouldApplyPadDialog()) {
            openSettingsPage();
            return;
        }
        SchemeNavigator.openUrl(this.context, LinkIdProvider.getLinkId("personal_info"));
        TrackingHelper.trackEvent("4ZQYrYdB3lxXsCuPYWpyg");
        TrackingHelper.trackEvent("ty_5vdn4mtukpqskpy9962xq9467tk9ext2");
    }

    @Override
    public void onMenuItemClick(final int position) {
        // Out-of-range positions, null items and dividers are ignored.
        if (this.menuList != null && this.menuList.size() > position) {
            final MenuBean menuItem = this.menuList.get(position);
            if (menuItem != null && !menuItem.isDivider()) {
                // Tag-specific handling runs first. Cases that return skip the event tracking,
                // red-dot clearing and URI navigation below; cases that break go on to them.
                if (!TextUtils.isEmpty(menuItem.getTag())) {
                    reportMenuClick(menuItem);
                    String tag = menuItem.getTag();
                    switch (tag) {
                        case "newFunction":
                            clearNewFunctionBadge();
                            runNewFunctionTask();
                            break;
                        case "chatBot":
                            // An empty URL shows the disabled toast and returns. A non-empty one
                            // opens the web page and still continues to the menu's own URI
                            // handling below.
                            String url = getChatbotUrl();
                            if (!TextUtils.isEmpty(url)) {
                                openWebPage(url, "");
                                break;
                            } else {
                                ToastUtil.showToast(this.context, this.context.getString(PersonalStringRes.wiser_chatbot_url_disable));
                                return;
                            }
                        case "help":
                        // The help and moreService tags share this branch. After tracking, a true
                        // isUserLoggedIn opens the login page and stops; otherwise the menu URI is
                        // opened further down.
                        case "moreService":
                            TrackingHelper.trackEvent("ty_ijr93pol97n9hqs212qp57lxgklwh71g");
                            if (isUserLoggedIn()) {
                                launchLoginPage();
                                return;
                            }
                            break;
                        // Opens the sub-device route and skips everything below, including the
                        // menu's event tracking.
                        case "deviceList":
                            SchemeNavigator.openRoute(SchemeNavigator.createRoute(this.context, "sub_device_list"));
                            return;
                        case "security":
                            openSecurityPage();
                            break;
                        case "healthCenter":
                            openHealthCenter();
                            break;
                        case "rateUs":
                            TuyaSdk.getEventBus().post(new RateUsModel());
                            break;
                        default:
                            break;
                    }
                }
                String eventId = menuItem.getEventName();
                if (!TextUtils.isEmpty(eventId)) {
                    // Ids starting with "event_" go to EventTracker; all others go to
                    // TrackingHelper.
                    if (eventId.startsWith("event_")) {
                        EventTracker.track(this.context, eventId);
                    } else {
                        TrackingHelper.trackEvent(eventId);
                    }
                }
                // The flag is cleared only on the item; the view is not asked to redraw here.
                if (menuItem.isNeedShowRedDot()) {
                    menuItem.setNeedShowRedDot(false);
                }
                String uri = menuItem.getUri();
                String icon = menuItem.getIcon();
                // For the verify icon, the menu URI is replaced by a bind link: bind_cellphone
                // when the current user has no mobile, and bind_cellphone_change otherwise.
                if (!TextUtils.isEmpty(icon) && icon.equals("personal_me_verify")) {
                    if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getMobile())) {
                        uri = LinkIdProvider.getLinkId("bind_cellphone");
                    } else {
                        uri = LinkIdProvider.getLinkId("bind_cellphone_change");
                    }
                }
                if (!TextUtils.isEmpty(uri)) {
                    // This tag's URI is opened as a route name with no bundle, not as a URL.
                    if ("outdoorOfflineStore".equals(menuItem.getTag())) {
                        SchemeNavigator.openRoute(SchemeNavigator.createRoute(this.context, uri));
                        return;
                    }
                    final Bundle finalBundle = new Bundle();
                    // Only a moreService tag puts extra_service_type 2 into the bundle.
                    if (!(TextUtils.isEmpty(menuItem.getTag()) || !menuItem.getTag().equals("moreService"))) {
                        finalBundle.putInt("extra_service_type", 2);
                    }
                    // For help, all business domains are queried first. On success, a non-empty
                    // help URL from H5BaseUrlUtils opens in the web route, with a toolbar unless
                    // the pad dialog applies. An empty one falls back to the menu URI with the
                    // bundle, and on error nothing opens.
                    if ("help".equals(menuItem.getTag())) {
                        final String finalUri = uri;
                        TuyaHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                            @Override
                            public void onSuccess(String serverBean) {
                                String uri = H5BaseUrlUtils.getHelpUrl(PersonalCenterPresenter.this.context);
                                if (!TextUtils.isEmpty(uri)) {
                                    boolean toolbar = !PadLayoutUtils.shouldApplyPadDialog();
                                    finalBundle.putBoolean("Toolbar", toolbar);
                                    finalBundle.putBoolean("padFullScreen", true);
                                    finalBundle.putString("Uri", uri);
                                    SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(ServiceLocator.getAppContext(), "tuyaweb", finalBundle));
                                    return;
                                }
                                SchemeNavigator.openUrlWithBundle(PersonalCenterPresenter.this.context, finalUri, finalBundle);
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                            }
                        });
                    } else {
                        SchemeNavigator.openUrlWithBundle(this.context, uri, finalBundle);
                    }
                }
            }
        }
    }

    /**
     * Tears down what the constructor and startRecyclerExposure set up: the health center, the
     * family observer, the bus registration, the model, and the exposure reporter if one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHealthCenter();
        unbindFamilyService();
        TuyaSdk.getEventBus().unregister(this);
        this.model.onDestroy();
        if (this.exposureReporter != null) {
            this.exposureReporter.reset();
            this.exposureReporter.release();
            this.exposureReporter = null;
        }
    }

    /**
     * Both bus events rebuild the menu list from the model.
     */
    @Override
    public void onEvent(PersonalInfoChangeModel event) {
        refreshMenuList();
    }

    @Override
    public void onEvent(MenuListUpdateEvent event) {
        refreshMenuList();
    }

    public void onEvent(UserInfoRefreshEvent event) {
        this.model.p7();
    }

    /**
     * Every message goes on to the base handler after the switch. Code 4 passes the result object
     * as a help URL to updateHelpTarget, and 16 posts its Boolean as a RedPointEvent. Code 17
     * refreshes the menu, and 18 shows the update tip only when the result is NEW_VERSION. Any
     * other code is only passed on.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 4:
                Result result = (Result) message.obj;
                updateHelpTarget((String) result.getObj());
                break;
            case 16:
                Result adviseResult = (Result) message.obj;
                boolean obj = (Boolean) adviseResult.getObj();
                RedPointEvent redPointEvent = new RedPointEvent(obj);
                TuyaSdk.getEventBus().post(redPointEvent);
                break;
            case 17:
                refreshMenuList();
                break;
            case 18:
                Result versionInfoResult = (Result) message.obj;
                OtaDeviceInfoBean otaDeviceInfo = (OtaDeviceInfoBean) versionInfoResult.getObj();
                this.view.showUpdateTip(otaDeviceInfo == OtaDeviceInfoBean.NEW_VERSION);
                break;
        }
        return super.handleMessage(message);
    }

    /**
     * The model is given this presenter's handler, so its results arrive in handleMessage. The bus
     * and family registrations made here last until onDestroy.
     */
    public PersonalCenterPresenter(Context context, PersonCenterControllerContract.View personView) {
        this.context = context;
        this.view = personView;
        this.model = new PersonalCenterModel(context, this.mHandler);
        personView.setPresenter(this);
        TuyaSdk.getEventBus().register(this);
        bindFamilyService();
        this.reporterService = (AbsItemViewReporterService) ServiceManager.getInstance().findService(AbsItemViewReporterService.class.getName());
    }

    /**
     * Seven tags map to a position name: moreService becomes goodServices, help becomes questions,
     * healthCenter becomes health, and the rest keep their tag. One event is tracked with that
     * position; any other tag tracks nothing.
     */
    public final void reportMenuClick(MenuBean menuBean) {
        String position = "";
        if ("family".equals(menuBean.getTag())) {
            position = "family";
        } else if ("message".equals(menuBean.getTag())) {
            position = "message";
        } else if ("moreService".equals(menuBean.getTag())) {
            position = "goodServices";
        } else if ("help".equals(menuBean.getTag())) {
            position = "questions";
        } else if ("healthCenter".equals(menuBean.getTag())) {
            position = "health";
        } else if ("mall".equals(menuBean.getTag())) {
            position = "mall";
        } else if ("setting".equals(menuBean.getTag())) {
            position = "setting";
        }
        if (!TextUtils.isEmpty(position)) {
            HashMap<String, String> analyticsInfo = new HashMap<>();
            analyticsInfo.put("position", position);
            TrackingHelper.trackEventWithParams("ty_x78rcce69gfr3j6m0lk6ha2wns8e3lzy", analyticsInfo);
        }
    }

    /**
     * Changing this later does not start or stop a reporter that has already been built.
     */
    public void setExposeEnabled(boolean isResume) {
        this.exposeEnabled = isResume;
    }

    /**
     * 单独启动 里面的 我的服务 moreService的曝光
     */
    public void startRecyclerExposure(final RecyclerView recyclerView) {
        // Holds the presenter's lock, so two calls cannot swap exposureReporter at the same time.
        synchronized (this) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            final List<LabelStyle> exposeItems = new ArrayList<>();
            // LabelStyle items are collected in adapter order from an ItemAdapter only. With any
            // other adapter the list stays empty and the method returns.
            if (adapter instanceof ItemAdapter) {
                ItemAdapter itemAdapter = (ItemAdapter) adapter;
                List<IUIItemBean> items = (List) itemAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    IUIItemBean item = items.get(i);
                    if (item instanceof LabelStyle) {
                        exposeItems.add((LabelStyle) item);
                    }
                }
            }
            if (exposeItems.isEmpty()) {
                return;
            }
            // Exposure starts only when at least one collected item has the subtitle moreService.
            boolean hasMoreServiceItem = false;
            for (int i = 0; i < exposeItems.size(); i++) {
                if (TextUtils.equals(exposeItems.get(i).getSubtitle(), "moreService")) {
                    hasMoreServiceItem = true;
                    break;
                }
            }
            if (!hasMoreServiceItem) {
                return;
            }
            new StringBuilder().append("startRVExposure:").append(exposeItems);
            // Any earlier reporter is reset, released and dropped before a new one is made for
            // this RecyclerView.
            if (exposureReporter != null) {
                exposureReporter.reset();
                exposureReporter.release();
                exposureReporter = null;
            }
            if (reporterService != null) {
                exposureReporter = reporterService.createReporter(recyclerView);
            }
            // When exposure is disabled, the new reporter is kept but not resumed and gets no
            // callback.
            if ((null != exposureReporter) && exposeEnabled) {
                exposureReporter.onResume();
                exposureReporter.setExposeDuration(1000);
                exposureReporter.setCheckInterval(2000);
                exposureReporter.setOnExposeCallback(new OnExposeCallback() {
                    @Override
                    public void onExpose(List<Integer> itemIndex, List<View> list1) {
                        // Indices outside exposeItems are skipped, and only moreService items send
                        // the event, the same one every time.
                        for (Integer index : itemIndex) {
                            if ((exposeItems != null) && (index >= 0) && (index < exposeItems.size())) {
                                UiItemBean origin = exposeItems.get(index);
                                if (TextUtils.equals(origin.getSubtitle(), "moreService")) {
                                    // 曝光超过两次后不再上报
                                    if (exposureReporter.getExposeCount(index) > 2) {
                                        continue;
                                    }
                                    new StringBuilder().append("onExpose:").append(origin);
                                    TrackingHelper.trackEvent("ty_t8vr14fhliiy35difxjod6gfwa9hv4rc");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

}
