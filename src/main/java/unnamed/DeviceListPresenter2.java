/*
 * Drives the home device list screen. User actions (taps, long presses, switches, and the room,
 * family and add-device entries) become routes, dialogs or events sent to the common home-logic
 * service, and home-data events come back as list updates. Each home refresh enqueues an
 * elapsed-time stamp on updateTimeline, whose scheduled callbacks post message 9091 to mHandler.
 * handleMessage then calls onHomeDataLoaded, and a HomeDataLoadTask converts the home items on a
 * single background scheduler, shows them through the handler and chains to the next queued stamp.
 * A pull to refresh arms a 15 s timeout (message 10214) that success or failure cancels, and the
 * presenter stays on the event bus from construction until onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.device.list.RefreshHomeDeviceEvent;
import com.tuya.smart.homepage.device.list.WiserHomeManager;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IDeviceRouter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.manager.DeviceListPagerManager;
import com.tuya.smart.homepage.device.list.model.IUIDataHub;
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.repo.api.IHomeDevListRepo;
import com.tuya.smart.homepage.simple.OnFamilyChange;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.UiInfoChangedEvent;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListPresenter2 extends BasePresenter implements IClientListPresenter, MyDeviceUpdateEvent, NetWorkStatusEvent, UiInfoChangedEvent, RefreshHomeDeviceEvent {

    /**
     * The view-side manager that every result ends up in: loading state, empty state, dialogs,
     * toasts and the device list itself.
     */
    public final DeviceListPagerManager listManager;

    /**
     * Last ProductUiInfoEvent received. onItemClick copies its uiInfo into the product of the
     * matching device before the click is forwarded.
     */
    public ProductUiInfoEvent productUiInfo;

    @Nullable
    public IRoomIdHolder roomIdHolder;

    public Activity activity;

    public ITuyaDeviceListUseCase deviceListUseCase;

    @Nullable
    public IHomeDevListRepo homeDevListRepo;

    public IUIDataHub uiDataHub;

    public ITuyaFamilyUseCase familyUseCase;

    public IDeviceRouter deviceRouter;

    /**
     * Throttled queue of refresh timestamps, created with a 1500 ms period, that paces reloads of
     * the device list.
     */
    public final UpdateTimeline updateTimeline;

    /**
     * Watches the family and supplies the device limit that addDevice compares against.
     */
    public FamilyChangeWatcher deviceLimitChecker;

    public CheckPermissionUtils permissionChecker;

    public DeviceListPresenter2(@NonNull Activity activity, Fragment fragment, DeviceListPagerManager listManager) {
        super(activity);
        // Registered before anything else is set up. onDestroy unregisters, so each presenter must
        // be destroyed to stop receiving bus events.
        TuyaSdk.getEventBus().register(this);

        this.activity = activity;
        this.listManager = listManager;

        ITuyaDeviceListBizManager bizManager = DeviceListBizManagerHolder.INSTANCE.getBizManager(activity.getApplicationContext());
        this.deviceListUseCase = bizManager.getDeviceListUseCase();
        this.familyUseCase = bizManager.getFamilyUseCase();
        this.uiDataHub = deviceListUseCase.getUiDataHub();
        IDevListRepo devListRepo = uiDataHub.getDevListRepo();
        // homeDevListRepo stays null unless the repo implements IHomeDevListRepo; requestWarnData
        // and addDevice then do nothing.
        if (devListRepo instanceof IHomeDevListRepo) {
            this.homeDevListRepo = (IHomeDevListRepo) uiDataHub.getDevListRepo();
        }
        this.deviceRouter = new DeviceRouterImpl();

        // Created before registerObservers because the home_refresh observer reaches
        // resetUpdateTimer, which enqueues on this timeline.
        updateTimeline = new UpdateTimeline(this, 1500L);

        permissionChecker = new CheckPermissionUtils(activity);

        registerObservers(fragment);

    }

    /**
     * Returns -999 while there is no family use case. Callers treat any role <= 0 as lacking
     * rights, so this value blocks device management and long-press editing.
     */
    @Override
    public int getMemberRole() {
        if (familyUseCase != null) {
            return familyUseCase.getMemberRole();
        }
        return -999;

    }

    public final void registerObservers(Fragment fragment) {
        // Without the home-logic service, none of the three home block observers are attached. The
        // family observers further down are still registered.
        AbsHomeCommonLogicService hmService = (AbsHomeCommonLogicService) ServiceLocator.findService(AbsHomeCommonLogicService.class.getName());
        if (null != hmService) {
            hmService.observeBlockWithOwner("home_data", new Observer<HomeDataWrapper>() {
                @Override
                public void onChanged(HomeDataWrapper data) {
                    BlockLog.logBlock("DeviceListPresenter", "receive home data status change");
                    // A wrapper without a HomeBean is a failed load. Its code and message go to
                    // handleLoadFailure, which ends the loading state and may show the empty
                    // state.
                    if (data.getHomeBean() == null) {
                        Logger2.INSTANCE.error("DeviceListPresenter", "errorCode：" + data.getErrCode() + "，error：" + data.getErrMsg());
                        notifyLoadFailure(DeviceListPresenter2.this, data.getErrCode(), data.getErrMsg());
                    }
                }
            }, fragment);
            hmService.observeBlockWithOwner("home_refresh", new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // A home refresh does not reload at once. It enqueues the current elapsed time
                    // on updateTimeline, so bursts of refreshes are paced by the timeline.
                    notifyHomeRefresh(DeviceListPresenter2.this);
                }
            }, fragment);
            hmService.observeBlockWithOwner("home_no_family", new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean data) {
                    BlockLog.logBlock("DeviceListPresenter", "receive no family event");
                    // Cancels the pending load timeout, so no load-error toast appears when there
                    // is no family.
                    getUiHandlerForFamily(DeviceListPresenter2.this).removeMessages(10214);
                }
            }, fragment);
        }
        FamilyChangeObserver familyChangeObserver = new FamilyChangeObserver(fragment, new OnFamilyChange() {
            @Override
            public void onFamilyIdChanged(long family) {
                BlockLog.logBlock("DeviceListPresenter", "receive family id changed:" + family);
                getListManager(DeviceListPresenter2.this).hideEmptyState();

                // A family id of 0 only hides the empty state. Any other id starts loading,
                // requests home data, resets the Wiser home state and refreshes the energy center
                // for that family.
                if (family != 0) {
                    getListManager(DeviceListPresenter2.this).loadStart();
                    loadCachedHomeData();
                    WiserHomeManager.INSTANCE.clearAll();
                    WiserHomeManager.INSTANCE.refreshEnergyCenter(family);
                    PteConfigHelper.INSTANCE.showPteDialog(getActivity(DeviceListPresenter2.this), family);
                }

            }
        });
        familyChangeObserver.observeFamily();

        // Kept in a field because addDevice reads its device limit later.
        deviceLimitChecker = new FamilyChangeWatcher(fragment);
        deviceLimitChecker.observe();

    }

    public final long findNextUpdateTs(long curTs) {
        return updateTimeline.findNextUpdateTs(curTs);
    }

    public final void sendHomeDataEvent(String event, Bundle bundle) {
        AbsHomeCommonLogicService utService = (AbsHomeCommonLogicService) ServiceLocator.findService(AbsHomeCommonLogicService.class.getName());
        if (utService != null) {
            // Adds the app version to the caller's bundle before handing it to the service.
            // Nothing is sent when the service is missing.
            bundle.putString("appVersion", AppUtils.getVersionName(ServiceLocator.getAppContext()));
            utService.executeBlock(event, bundle);
        }
    }

    public final Map<String, String> buildTrackParams(HomeItemUIBean bean) {
        Map<String, String> params = new HashMap<>();
        // Any exception while parsing or looking up the device is printed, and the map built so
        // far is returned, which may be empty.
        try {
            String deviceId = bean.getId();
            // Only ids recognised as device ids produce parameters. thingId is the parsed id;
            // ownerId, homeId, source and position are added only when the SDK has a DeviceBean
            // for it.
            if (BluetoothUtil.isDeviceId(deviceId)) {
                String scheduleId = BluetoothUtil.parseDeviceId(deviceId);
                params.put("thingId", scheduleId);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(scheduleId);
                if (deviceBean != null) {
                    params.put("ownerId", deviceBean.getOwnerId());
                    params.put("homeId", String.valueOf(((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).getCurrentHomeId()));
                    //加入来源参数
                    params.put("source", "");
                    //加入位置参数
                    params.put("position", "");
                }
            } else if (BluetoothUtil.isGroupId(deviceId)) {
                BluetoothUtil.parseGroupId(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /** Gateways (Zigbee or mesh with Wi-Fi) of the current home; -1 while it isn't loaded. */
    @Override
    public int getGatewayCount() {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(familyUseCase.getHomeId());
        if (home == null) {
            return -1;
        }
        int count = 0;
        for (DeviceBean device : home.getDeviceList()) {
            if (device.isZigBeeWifi() || device.isSigMeshWifi() || device.isBleMeshWifi()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void setRoomIdHolder(IRoomIdHolder roomIdHolder) {
        this.roomIdHolder = roomIdHolder;
    }

    public IRoomIdHolder getRoomIdHolder() {
        return roomIdHolder;
    }

    private void showRooms(List rooms) {
        // Rooms are read from the data hub at display time and paired with the already converted
        // item list.
        List<RoomUIBean> roomUIBeans = uiDataHub.getRooms();
        listManager.showDeviceList(roomUIBeans, rooms);
    }

    public final void openEnergyDashboard(Activity activity) {
        WiserCommonManager.INSTANCE.openPanel(this.activity, "EliqMain", -1L);
    }

    @Override
    public void onSubDevicesClick(List<ClientDpUiBean> dpUiBeans) {
        DpUiActionHelper.handleDpList(dpUiBeans, familyUseCase.isAdmin());
    }

    public final void openRtspCamera(HomeItemUIBean homeItemUIBean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", homeItemUIBean.getId());
        bundle.putString("rtspUrl", homeItemUIBean.getRtspUrl());
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(activity, "rtsp_camera", bundle));
    }

    @Override
    public void loadCachedHomeData() {
        loadHomeData(false);
    }

    /**
     * pullHome is sent as the useCache flag. onRefresh passes true and loadCachedHomeData passes
     * false.
     */
    public final void loadHomeData(boolean pullHome) {
        BlockLog.logBlock("DeviceListPresenter", "try start load with cache:" + pullHome);
        Bundle bundle = new Bundle();
        bundle.putString("action", "load");
        bundle.putBoolean("useCache", pullHome);
        sendHomeDataEvent("home_data", bundle);
    }

    public final boolean checkOutdatedDevices() {
        // elko is true when the app sign is anything other than "Elko". That flag selects both the
        // product id list and the version checker used below.
        boolean elko = !"Elko".equals(activity.getString(R.string.custom_app_sign));
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (null != familyService) {
            long homeId = familyService.getCurrentHomeId();
            List<DeviceBean> beans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            List<String> devids;
            if (elko) {
                devids = Arrays.asList(new String[]{"oa5axm0slgzmqydt", "ryrd3e8xltqoakq5", "ua5nwhpgt58y9mcw",
                        "kmqnsqujolferjrw", "nfrjaohatsoaskco", "6tkakbscrq3ahgvk"});
            } else {
                devids = Arrays.asList(new String[]{"kmqnsqujolferjrw", "nfrjaohatsoaskco", "6tkakbscrq3ahgvk",
                        "odivgzslgs2cf7yf"});
            }

            final List<DeviceBean> beans1 = new ArrayList<>();

            // A device is collected when it is online, its product id is in the chosen list and
            // the chosen checker reports its software version as below the threshold. The break
            // keeps each device in the result at most once.
            for (int i = 0; i < beans.size(); i++) {
                DeviceBean bean = beans.get(i);
                if (bean.getIsOnline()) {
                    String devid = bean.getProductId();
                    if (elko) {
                        // The version check is also part of the loop condition, so a device whose
                        // version is not below the threshold skips the id scan entirely.
                        for (int x = 0; x < devids.size() && VersionChecker.isElkoVersionBelow(bean.verSw); x++) {
                            if (devid != null && devid.equals(devids.get(x)) && VersionChecker.isElkoVersionBelow(bean.verSw)) {
                                beans1.add(bean);
                                break;
                            }
                        }
                    } else {
                        for (int x = 0; x < devids.size() && VersionChecker.isWiserVersionBelow(bean.verSw); x++) {
                            if (devid != null && devid.equals(devids.get(x)) && VersionChecker.isWiserVersionBelow(bean.verSw)) {
                                beans1.add(bean);
                                break;
                            }
                        }
                    }
                }
            }

            // Any collected device shows the upgrade prompt and returns false, which stops
            // addDevice from opening the add flow. Confirming opens the panel's more page for the
            // first collected device only.
            if (beans1.size() > 0) {
                FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.sewiser_update_tip_title), activity.getString(R.string.sewiser_update_tip_content), activity.getString(R.string.sewiser_confirm_to_upgrade), activity.getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_panel_dev_id", beans1.get(0).getDevId());
                        bundle.putString("action", "gotoPanelMore");
                        bundle.putInt("extra_panel_more_type", 1);
                        bundle.putString("extra_panel_name", beans1.get(0).getName());
                        bundle.putLong("extra_panel_group_id", -1L);
                        bundle.putBoolean("wiser_to_config", true);
                        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(getActivity(DeviceListPresenter2.this), "panelAction", bundle));
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
                return false;
            }
        }
        // True when no device qualifies or the family service is missing, which lets addDevice
        // continue.
        return true;
    }

    @Override
    public void gotoRoomManagement() {
        TrackingHelper.trackEvent("2ec6bf7d398f63b1bab56d5746bf1549");
        TrackingHelper.trackEvent("ty_6gxs0bhzurz55wm6jp7si74ecu16plol");

        // Only admins may open room management. Others get a dialog telling them to contact the
        // manager.
        if (familyUseCase.isAdmin()) {
            if (activity != null && !activity.isFinishing()) {
                deviceRouter.openRoomManage(activity);
            }
        } else {
            if (listManager != null) {
                listManager.showConfirmDialog(activity.getString(R.string.ty_room_none_permission_title), activity.getString(R.string.ty_contact_manager), activity.getString(R.string.cancel_tip), "", true, "");
            }
        }
    }

    public final void startLoadTimeout() {
        // Removing first keeps at most one timeout pending. Repeated refreshes therefore restart
        // the 15 s window instead of stacking toasts.
        mHandler.removeMessages(10214);
        mHandler.sendEmptyMessageDelayed(10214, 15000);
    }

    public final void handleLoadFailure(final String errorCode, String error) {
        listManager.loadFinish();
        mHandler.removeMessages(10214);
        // The failure message appears only for a non-empty code other than 9093, 1203431 and
        // 1203430. For example, requestWarnData passing "9093" ends loading without any message.
        if (!TextUtils.isEmpty(errorCode) && !errorCode.equals(String.valueOf(9093)) && !"1203431".equals(errorCode) && !"1203430".equals(errorCode)) {
            listManager.onRequestFailure(errorCode, error);
        }

        // Whatever the code, a null or empty item list switches the view to the empty state.
        List<HomeItemUIBean> mList = uiDataHub.getHomeItems();
        if (mList == null || mList.isEmpty())
            listManager.showEmptyState();
    }

    @Override
    public void onSwitchClick(HomeItemUIBean deviceUIBean) {
        DpUiActionHelper.handleItemToggle(deviceUIBean, familyUseCase.isAdmin());
        TrackingHelper.trackEvent("edffd7f343789da1ff93a0e4277aacd8");
    }

    @Override
    public void gotoDeviceManagement() {
        TrackingHelper.trackEvent("3e9c21353d80a01330171d2c63fc1492");
        TrackingHelper.trackEvent("ty_tqs9irl4z2bcgd8rrvx3xplwazvyazs7");
        int role = getMemberRole();
        // Roles above 0 may edit, so the -999 fallback from getMemberRole lands in the dialog
        // branch. The editor gets an empty device id, unlike onItemLongClick which passes the
        // item's id, plus the holder's room id or null.
        if (role > 0) {
            if (activity != null && !activity.isFinishing()) {
                deviceRouter
                        .openDeviceEdit(
                                activity,
                                familyUseCase.getHomeId(),
                                "",
                                getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null,
                                listManager.getSavedLayoutStyle()
                        );
            }
        } else {
            if (listManager != null) {
                listManager.showConfirmDialog(activity.getString(R.string.ty_member_not_operate), activity.getString(R.string.ty_contact_manager), activity.getString(R.string.cancel_tip), "", true, "");
            }
        }
    }

    @Override
    public void refreshHomeData() {
        Bundle bundle = new Bundle();
        // Asks the home-logic service to update its cache rather than do a load. The network-loss
        // path and FamilyRefreshEvent both use this.
        bundle.putString("action", "update_cache");
        sendHomeDataEvent("home_data", bundle);
    }

    @Override
    public void onFamilyClick() {
        if (activity != null && !activity.isFinishing()) {
            deviceRouter.openFamilyManage(activity, familyUseCase.getHomeId());
        }
    }

    @Override
    public void onItemClick(HomeItemUIBean uiBean) {

        // Ids containing "rtsp" or "EnergyDashboard" are routed directly. They skip tracking and
        // the device click event.
        if (uiBean.getId().contains("rtsp")) {
            openRtspCamera(uiBean);
            return;
        }

        if (uiBean.getId().contains("EnergyDashboard")) {
            openEnergyDashboard(activity);
            return;
        }

        Object obj = HomeDataRepository.getInstance().queryData(uiBean.getId());
        if (obj instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) obj;
            HomeTimerManager.setDevId(deviceBean.getDevId());
            // When the last ProductUiInfoEvent matches this device's id, its uiInfo is written
            // into the device's ProductBean, if it has one.
            if (productUiInfo != null && (deviceBean.getDevId() != null && deviceBean.getDevId().equals(productUiInfo
                    .devId))) {
                ProductBean productBean = deviceBean.getProductBean();
                if (productBean != null) {
                    productBean.setUiInfo(productUiInfo.uiInfo);
                    deviceBean.setProductBean(productBean);
                }
            }
        }

        // An item whose BLE status is anything but INVISIBLE is forwarded only when location
        // services are enabled and fine-location permission is held. Otherwise no tracking or
        // click event is sent.
        if (uiBean.getBleOnlineStatus() != BleOnlineStatus.INVISIBLE) {
            if (LocationUtil.checkLocationEnabled(activity, 1234)) {
                if (permissionChecker.checkSinglePermission("android.permission.ACCESS_FINE_LOCATION", 333)) {
                    ExposureManager.getInstance().reportEvent(uiBean.getId(), "open_rnpage", "");
                    TrackingHelper.trackEventWithParams("ty_sxxq7bs57gesyk7d5r9npvoga8jfs6if", buildTrackParams(uiBean));
                    TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", uiBean.getId());
                    sendHomeDataEvent("home_device_click", bundle);
                }
            }
        } else {
            // Items with an INVISIBLE BLE status are forwarded without any location check.
            ExposureManager.getInstance().reportEvent(uiBean.getId(), "open_rnpage", "");
            TrackingHelper.trackEventWithParams("ty_sxxq7bs57gesyk7d5r9npvoga8jfs6if", buildTrackParams(uiBean));
            TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen");
            Bundle bundle = new Bundle();
            bundle.putString("id", uiBean.getId());
            sendHomeDataEvent("home_device_click", bundle);
        }


    }

    @Override
    public void onRefresh() {
        // Shows loading, requests a load with useCache=true and arms the 15 s timeout.
        // onHomeDataLoaded or handleLoadFailure cancels that timeout.
        listManager.loadStart();
        loadHomeData(true);
        startLoadTimeout();
    }

    @Override
    public void onItemLongClick(HomeItemUIBean deviceUIBean) {
        // The role check runs before the null check, so a non-member gets the dialog even for a
        // null item. Tracking happens only for members.
        if (getMemberRole() <= 0) {
            if (listManager != null) {
                listManager.showConfirmDialog(activity.getResources().getString(R.string.ty_member_not_operate), activity.getResources().getString(R.string.ty_contact_manager), activity.getResources().getString(R.string.ty_confirm), "", true, "");
            }
            return;
        }
        DeviceListTracker.trackSettingClick();

        if (null == deviceUIBean) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            deviceRouter
                    .openDeviceEdit(
                            activity,
                            familyUseCase.getHomeId(),
                            deviceUIBean.getId(),
                            getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null,
                            listManager.getSavedLayoutStyle()
                    );
        }
    }

    @Override
    public void onQuickDpClick(HomeItemUIBean deviceUIBean) {
        // Passing a null item list with the tapped bean flips that bean's sub-item expansion to
        // the opposite of its current state.
        updateShownData(null, deviceUIBean, !deviceUIBean.isShowAllSubItems());
        TrackingHelper.trackEvent("6dfa046915ea3795c8b7c349e0ed380d");
        ExposureManager.getInstance().reportEvent(deviceUIBean.getId(),"showQuickDp","");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Load timeout posted by startLoadTimeout. It shows the error toast, stops loading and
            // shows the update button.
            case 10214:
                listManager.showToast(R.string.load_error);
                listManager.loadFinish();
                listManager.showUpdateBt(true);
                break;
            // Timeline tick whose obj is the scheduled timestamp as a Long. Any other obj is
            // ignored but the message still counts as handled.
            case 9091:
                Object obj = msg.obj;
                if (obj instanceof Long) {
                    onHomeDataLoaded((Long) obj);
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onEventMainThread(DeviceListRefreshEvent event) {
        // Conversion runs on the single scheduler, as HomeDataLoadTask does, and the result is
        // shown through mHandler. This path schedules no follow-up tick.
        Schedulers2.getSingleScheduler().execute(() -> loadDevicesAsync());
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        // When the network is available, warning data is requested. When it is lost, the cache
        // update request is sent instead.
        listManager.onNetworkStatusChange(eventModel.isAvailable());
        if (eventModel.isAvailable()) {
            requestWarnData();
        } else {
            refreshHomeData();
        }
    }


    private void loadDevicesAsync() {
        final List items = RoomListConverter.convert(uiDataHub.getHomeItems());
        mHandler.post(() -> showRooms(items));
    }

    /**
     * ThrottleQueue subclass whose scheduled callbacks turn queued timestamps into 9091 messages
     * on the presenter's handler.
     */
    public static final class UpdateTimeline extends ThrottleQueue {
        public DeviceListPresenter2 presenter;

        public UpdateTimeline(@NonNull DeviceListPresenter2 presenter, long period) {
            super(period);
            this.presenter = presenter;
        }

        @Override
        public void onScheduled(Long targetElement, Long requestElement) {
            // A requestElement equal to targetElement means the stamp is due now, so it is sent
            // immediately. Otherwise it is delayed by the difference, unless a 9091 is already
            // pending. For example, target 10500 and request 9000 give a 1500 ms delay.
            if (targetElement != null && requestElement != null) {
                if (targetElement.equals(requestElement)) {
                    getUiHandlerForNetwork(presenter)
                            .sendMessage(
                                    MessageFactory.getMessage(
                                            9091,
                                            targetElement
                                    )
                            );

                } else if (!getUiHandlerForSync(presenter)
                        .hasMessages(9091)) {
                    getUiHandlerForDelay(presenter)
                            .sendMessageDelayed(
                                    MessageFactory.getMessage(
                                            9091,
                                            targetElement
                                    ),
                                    targetElement - requestElement
                            );
                }

            } else {
                L.w("DeviceListPresenter", "illegalParams targetElement or requestElement.");
            }
        }

        /**
         * Find out next update timestamp from a timeline.
         *
         * <p>
         * Discard outdated update timestamp and return next available timestamp.
         *
         * @param currentTs current timestamp.
         * @return next available update timestamp.
         */
        public Long findNextUpdateTs(long currentTs) {
            Long nextUpdateTs;

            // Example: with queue [100, 200, 350] and currentTs 200, the loop polls 100 and 200
            // and returns 350. A queue that empties returns -1.
            while ((nextUpdateTs = peek()) != null && nextUpdateTs <= currentTs) {
                L.w("DeviceListPresenter", "Drop outdated updateTs: " + poll());
            }

            if (nextUpdateTs == null) {
                L.i("DeviceListPresenter", "No next update ts.");
                return -1L;
            } else {
                L.e("DeviceListPresenter", "findNextUpdateTs with curTs: " + currentTs +
                        ", nextUpdateTs: " + nextUpdateTs);

                return nextUpdateTs;
            }
        }
    }

    /**
     * One reload cycle for a given timestamp. Items are converted off the main thread and shown
     * through mHandler, then the cycle chains to the next pending timestamp.
     */
    public final class HomeDataLoadTask implements Runnable {
        public long timestamp;

        public HomeDataLoadTask(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            final List items = RoomListConverter.convert(
                    getUiDataHub(DeviceListPresenter2.this).getHomeItems()
            );
            getUiHandlerForPost(DeviceListPresenter2.this).post(new Runnable() {
                @Override
                public void run() {
                    List<RoomUIBean> rooms = getUiDataHub(DeviceListPresenter2.this).getRooms();
                    getListManager(DeviceListPresenter2.this).showDeviceList(rooms, items);
                    // Runs after the list is shown, so the next tick is scheduled only once this
                    // one has reached the view.
                    runLoad(HomeDataLoadTask.this);
                }
            });
        }

        public final void sendDelayedUpdate() {
            // Stamps at or before this task's timestamp are discarded, and a later one is sent as
            // a 9091 after a fixed 1500 ms. Queued refreshes are thus consumed one per cycle until
            // the timeline returns -1.
            long nextUpdateTs = getNextUpdateTs(DeviceListPresenter2.this, timestamp);
            if (nextUpdateTs != -1L) {
                getUiHandlerForTask(DeviceListPresenter2.this).sendMessageDelayed(
                        MessageFactory.getMessage(
                                9091,
                                nextUpdateTs
                        ),
                        1500
                );
            }
        }
    }

    /**
     * Static accessors used by the inner classes. All six handler getters return the same
     * mHandler.
     */
    public static void runLoad(HomeDataLoadTask task) {task.sendDelayedUpdate();}

    public static long getNextUpdateTs(DeviceListPresenter2 presenter, long timestamp) {return presenter.findNextUpdateTs(timestamp);}

    public static DeviceListPagerManager getListManager(DeviceListPresenter2 presenter) {return presenter.listManager;}

    public static Activity getActivity(DeviceListPresenter2 presenter) {return presenter.activity;}

    public static IUIDataHub getUiDataHub(DeviceListPresenter2 presenter) {return presenter.uiDataHub;}

    public static SafeHandler getUiHandlerForSync(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static SafeHandler getUiHandlerForDelay(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static SafeHandler getUiHandlerForNetwork(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static SafeHandler getUiHandlerForPost(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static SafeHandler getUiHandlerForTask(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static SafeHandler getUiHandlerForFamily(DeviceListPresenter2 presenter) {return presenter.mHandler;}

    public static void notifyLoadFailure(DeviceListPresenter2 presenter, String errorCode, String errorMsg) {presenter.handleLoadFailure(errorCode, errorMsg);}

    public static void notifyHomeRefresh(DeviceListPresenter2 presenter) {presenter.resetUpdateTimer();}

    /**
     * Uses elapsedRealtime, so queued stamps keep increasing and do not move with wall-clock
     * changes.
     */
    public final void resetUpdateTimer() {updateTimeline.enqueue(SystemClock.elapsedRealtime());}

    public void requestWarnData() {
        if (homeDevListRepo != null) {
            HomeBean homeBean = ((ITuyaHomeDataManager) homeDevListRepo
                    .getDataInstance().get()).getHomeBean(familyUseCase.getHomeId());
            // Runs only with a loaded HomeBean. It schedules a repository refresh for that home,
            // then asks the data hub for warning data.
            if (homeBean != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("requestWarnData of ").append(homeBean.getName());
                HomeDataRepository.getInstance().scheduleRefresh(homeBean.getHomeId());
                boolean success = uiDataHub.requestWarnData(homeBean, new Runnable() {
                    @Override
                    public void run() {
                    }
                });


                // A false result is reported as code 9093, which handleLoadFailure handles without
                // a message. Loading ends and the empty state may appear.
                if (!success) {
                    handleLoadFailure(String.valueOf(9093), "11100123");
                }
            }
        }
    }

    public final void onHomeDataLoaded(long timeElapsed) {
        // On success, stops loading, hides the update button and cancels the load timeout before
        // the list is rebuilt in the background.
        listManager.loadFinish();
        listManager.showUpdateBt(false);
        mHandler.removeMessages(10214);
        Schedulers2.getSingleScheduler().execute(new HomeDataLoadTask(timeElapsed));
    }

    @Override
    public void addDevice() {

        // Adding requires admin rights, a device count below the family limit and no outdated
        // devices found by checkOutdatedDevices. Nothing happens when homeDevListRepo is null.
        if (!familyUseCase.isAdmin()) {
            if (listManager != null) {
                listManager.showConfirmDialog(activity.getString(R.string.ty_room_none_permission_title), activity.getString(R
                        .string.ty_contact_manager), activity.getString(R.string.cancel_tip), "", true, "");
            }
            return;
        }
        if (homeDevListRepo != null) {
            long familyId = familyUseCase.getHomeId();
            List<DeviceBean> beans = ((ITuyaHomeDataManager) homeDevListRepo.getDataInstance().get()).getHomeDeviceList(familyId);
            // The limit is inclusive. With a limit of 100 and 100 devices, the over-limit dialog
            // is shown instead of the add flow.
            if (beans != null && beans.size() >= deviceLimitChecker.getDeviceLimit()) {
                if (listManager != null) {
                    listManager.showConfirmDialog("", activity.getString(R.string.ty_home_device_over_limit), activity.getString(R.string
                            .got_it), "", false, "");
                }
            } else {
                if (checkOutdatedDevices()) {
                    deviceRouter.openAddDevice(activity, familyId);
                }
            }
        }
    }

    public void updateShownData(List<HomeItemUIBean> items, HomeItemUIBean targetSub, boolean expand) {
        // The expand state is recorded in the cache every time. A refresh is queued only when the
        // repository reports that the state changed.
        ExpandStateCache.getInstance().update(items, targetSub, expand);
        if (HomeDataRepository.getInstance().updateExpandState(items, targetSub, expand)) {
            // notifyHomeRefresh only enqueues a timestamp, so the actual reload still goes through
            // the throttled timeline.
            Schedulers2.getNewThreadScheduler().execute(new Runnable() {
                public void run() {
                    L.e("HlmHomeData", "updateShownData");
                    notifyHomeRefresh(DeviceListPresenter2.this);
                }
            });
        }
    }

    @Override
    public void onDpClick(ClientDpUiBean dpUiBean) {
        DpUiActionHelper.handleDpClick(dpUiBean, familyUseCase.isAdmin());
    }

    @Override
    public void onEventMainThread(FamilyRefreshEvent event) {
        refreshHomeData();
    }

    @Override
    public void onEventMainThread(ProductUiInfoEvent productUiInfoEvent) {
        productUiInfo = productUiInfoEvent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts and timeline ticks so none of them reach listManager after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        TuyaSdk.getEventBus().unregister(this);
    }

}
