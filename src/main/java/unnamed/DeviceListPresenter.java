package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.tuya.smart.homepage.bean.HomeDataWrapper;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IDeviceRouter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.model.IUIDataHub;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.device.list.usecase.ITuyaDeviceListBizManager;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaFamilyUseCase;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.MyDeviceUpdateEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the home device list.
 */
@SuppressLint("TuyaCheckDestroy")
public class DeviceListPresenter extends BasePresenter implements IClientListPresenter, MyDeviceUpdateEvent, NetWorkStatusEvent {

    private static final String TAG = "DeviceListPresenter";
    /**
     * Message ids handled in handleMessage. MSG_SET_BLE_OFFLINE carries a Long timestamp and leads
     * to onUpdateDue. MSG_YIELD_REQUEST fires when a load is still open after TIMEOUT_INTERVAL.
     */
    private static final int MSG_SET_BLE_OFFLINE = 9091;
    private static final int MSG_YIELD_REQUEST = 10214;
    /**
     * 1500 ms. It serves as the throttle window of updateTimer and as the delay before the next
     * queued refresh is posted.
     */
    private static final long DELAY_ADD_NEW_RN_UI = 1500L;
    /**
     * 15 s load timeout, armed by scheduleTimeout and cancelled by onLoadFailed, onNoFamily and
     * onUpdateDue.
     */
    private static final long TIMEOUT_INTERVAL = 15 * 1000L;

    @Nullable
    public IRoomIdHolder roomIdHolder;
    public AbsFamilyService familyService;
    public Activity activity;
    public final com.tuya.smart.homepage.device.list.manager.DeviceListPresenter listView;
    public FamilyChangeWatcher homeRefresher;
    public final UpdateTimer updateTimer;
    public ITuyaDeviceListUseCase listUseCase;
    public ITuyaFamilyUseCase familyUseCase;
    public IUIDataHub uiDataHub;
    public IDeviceRouter deviceRouter;

    /**
     * Registration on the SDK event bus is paired with the unregister in onDestroy, so onDestroy
     * must run for every instance.
     */
    public DeviceListPresenter(@NonNull Activity activity, com.tuya.smart.homepage.device.list.manager.DeviceListPresenter listView) {
        super(activity);
        TuyaSdk.getEventBus().register(this);
        this.activity = activity;
        this.listView = listView;
        ITuyaDeviceListBizManager bizManager = DeviceListBizManagerHolder.INSTANCE.getBizManager(activity.getApplicationContext());
        listUseCase = bizManager.getDeviceListUseCase();
        familyUseCase = bizManager.getFamilyUseCase();
        uiDataHub = listUseCase.getUiDataHub();
        deviceRouter = new DeviceRouterImpl();
        updateTimer = new UpdateTimer(this, DELAY_ADD_NEW_RN_UI);
        // This may be null. addDevice and requestWarnData both do nothing when it is.
        familyService = (AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName());
    }


    /**
     * When no common logic service is registered, the action is dropped without notice.
     */
    public final void sendHomeDataAction(String action, Bundle params){
        AbsHomeCommonLogicService logicService = (AbsHomeCommonLogicService) ServiceLocator.getService(AbsHomeCommonLogicService.class.getName());
        if(logicService != null){
            logicService.executeBlock(action, params);
        }
    }

    /**
     * Call once per owner after construction. homeRefresher is only created here, and addDevice
     * reads its device limit without a null check. The family observer is set up even when the
     * logic service is missing.
     */
    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        AbsHomeCommonLogicService logicService = (AbsHomeCommonLogicService) ServiceLocator.getService(AbsHomeCommonLogicService.class.getName());
        if(logicService != null){
            logicService.observeBlockOnResume(
                "home_data",
                this::onHomeDataChanged,
                lifecycleOwner,
                true
            );
            logicService.observeBlockWithOwner(
                "home_refresh",
                this::onHomeRefresh,
                lifecycleOwner
            );
            logicService.observeBlockOnResume(
                "home_no_family",
                this::onNoFamily,
                lifecycleOwner,
                true
            );
            logicService.observeBlockOnResume(
                "home_go_to_add_device",
                this::onAddDeviceRequested,
                lifecycleOwner,
                true
            );
            logicService.observeBlockOnResume(
                "home_go_to_add_scene",
                this::onAddSceneRequested,
                lifecycleOwner,
                true
            );
        }
        //监听家庭 id 变化
        new FamilyChangeObserver(lifecycleOwner, this::onFamilyIdChanged).observeFamily();
        homeRefresher = new FamilyChangeWatcher(lifecycleOwner);
        homeRefresher.start();
    }

    /**
     * Only failure is acted on here. A wrapper without a HomeBean ends loading through
     * onLoadFailed with the wrapper's error code and message.
     */
    private void onHomeDataChanged(HomeDataWrapper homeDataWrapper){
        BlockLog.logBlock(TAG,"receive home data status change");
        if(homeDataWrapper.getHomeBean() == null){
            onLoadFailed(homeDataWrapper.getErrCode(), homeDataWrapper.getErrMsg());
        }
    }

    /**
     * Every refresh signal enqueues the current time, so the throttled list rebuild runs.
     */
    private void onHomeRefresh(Integer ignored){
        recordRequestTime();
    }

    private void onNoFamily(Boolean ignored){
        BlockLog.logBlock(TAG,"receive no family event");
        // Cancels the pending load timeout, so the load error prompt is not shown when there is no
        // family.
        mHandler.removeMessages(MSG_YIELD_REQUEST);
    }

    private void onAddDeviceRequested(Integer from){
        addDevice();
    }

    private void onAddSceneRequested(Integer from){
        showNoPermissionTip();
    }

    /**
     * With family id 0, only listView.hideEmptyState() runs and no load is started.
     */
    private void onFamilyIdChanged(long familyId){
        BlockLog.logBlock(TAG, "receive family id changed:"+familyId);
        listView.hideEmptyState();
        if (familyId != 0) {
            listView.loadStart();
            loadCachedHomeData();
        }
    }

    /**
     * Returns the first queued timestamp later than reqTs, or -1 when there is none. Older entries
     * are removed from the queue along the way.
     */
    public final long nextUpdateTs(long reqTs) {
        return updateTimer.findNextUpdateTs(reqTs);
    }

    @Override
    public void onSwitchClick(HomeItemUIBean deviceBean) {
        DpUiActionHelper.handleItemToggle(deviceBean, familyUseCase.isAdmin());
        TrackingHelper.trackEvent("edffd7f343789da1ff93a0e4277aacd8");
    }

    @Override
    public void onSubDevicesClick(List<ClientDpUiBean> dpUiBeanList) {
        DpUiActionHelper.handleDpList(dpUiBeanList, familyUseCase.isAdmin());
    }

    @Override
    public void onDpClick(ClientDpUiBean dpUiBean) {
        DpUiActionHelper.handleDpClick(dpUiBean, familyUseCase.isAdmin());
    }

    @Override
    public void onFamilyClick() {
        if (activity != null && !activity.isFinishing()) {
            deviceRouter.openFamilyManage(activity, familyUseCase.getHomeId());
        }

    }

    @Override
    public void onQuickDpClick(HomeItemUIBean deviceBean) {
        // Passes the inverse of the item's current state, so each call toggles expansion.
        updateShownData(null, deviceBean, !deviceBean.isShowAllSubItems());
        TrackingHelper.trackEvent("6dfa046915ea3795c8b7c349e0ed380d");
        ExposureManager.getInstance().reportEvent(deviceBean.getId(), "showQuickDp", "");
    }

    @Override
    public void onItemClick(HomeItemUIBean device) {
        ExposureManager.getInstance().reportEvent(device.getId(), "open_rnpage", "");
        Map<String, String> params = buildDeviceTrackParams(device);
        TrackingHelper.trackEventWithParams("ty_sxxq7bs57gesyk7d5r9npvoga8jfs6if", params);
        TrackingHelper.trackEvent("4f3nbUVR1c9H3ofCcpRen");
        Bundle bundle = new Bundle();
        bundle.putString("id",device.getId());
        // The click is forwarded with the item id stored under "id".
        sendHomeDataAction("home_device_click", bundle);
    }

    /**
     * Returns -999 when familyUseCase is null. c0 and m treat any value of 0 or less the same way
     * and show the not-allowed dialog.
     */
    @Override
    public int getMemberRole() {
        if (familyUseCase != null) {
            return familyUseCase.getMemberRole();
        }
        return -999;
    }

    /**
     * Shows the dialog only when familyUseCase.isAdmin() is false. Otherwise it does nothing.
     */
    public void showNoPermissionTip() {
        if (!familyUseCase.isAdmin()) {
            if (listView != null) {
                listView.showConfirmDialog(
                        activity.getString(R.string.ty_room_none_permission_title),
                        activity.getString(R.string.ty_contact_manager),
                        activity.getString(R.string.cancel_tip),
                        "",
                        true,
                        ""
                );
            }
        }
    }

    @Override
    public void gotoRoomManagement() {
        TrackingHelper.trackEvent("2ec6bf7d398f63b1bab56d5746bf1549");
        TrackingHelper.trackEvent("ty_6gxs0bhzurz55wm6jp7si74ecu16plol");
        if (familyUseCase.isAdmin()) {
            if (activity != null && !activity.isFinishing()) {
                deviceRouter.openRoomManage(activity);
            }
        } else {
            if (listView != null) {
                listView.showConfirmDialog(
                        activity.getString(R.string.ty_room_none_permission_title),
                        activity.getString(R.string.ty_contact_manager),
                        activity.getString(R.string.cancel_tip),
                        "",
                        true,
                        ""
                );
            }
        }
    }

    /**
     * Uses the same route as onItemLongClick but with an empty item id. The room id is null when
     * no holder has been set.
     */
    @Override
    public void gotoDeviceManagement() {
        TrackingHelper.trackEvent("3e9c21353d80a01330171d2c63fc1492");
        TrackingHelper.trackEvent("ty_tqs9irl4z2bcgd8rrvx3xplwazvyazs7");
        if (getMemberRole() > 0) {
            if (activity != null && !activity.isFinishing()) {
                deviceRouter.openDeviceEdit(activity,
                        familyUseCase.getHomeId(),
                        "",
                        getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null,
                        listView.getListMode());
            }
        } else {
            if (listView != null) {
                listView.showConfirmDialog(
                        activity.getString(R.string.ty_member_not_operate),
                        activity.getString(R.string.ty_contact_manager),
                        activity.getString(R.string.cancel_tip),
                        "",
                        true,
                        ""
                );
            }
        }
    }

    /**
     * The permission check runs before the device count check. When familyService is null, nothing
     * is shown and no route is taken.
     */
    @Override
    public void addDevice() {
        if (!familyUseCase.isAdmin()) {
            if (listView != null) {
                listView.showConfirmDialog(
                        activity.getString(R.string.ty_room_none_permission_title),
                        activity.getString(R.string.ty_contact_manager),
                        activity.getString(R.string.cancel_tip),
                        "",
                        true,
                        ""
                );
            }
            return;
        }
        if (familyService != null) {
            long gid = familyUseCase.getHomeId();
            HomeBean homeBean = familyService.getCurrentHomeBean();
            List<DeviceBean> deviceBeans = homeBean != null ? homeBean.getDeviceList() : null;
            // The limit is inclusive. With a limit of 100 and 100 devices already present, routing
            // is blocked. A null device list never blocks.
            if (deviceBeans != null && deviceBeans.size() >= homeRefresher.getDeviceLimit()) {
                if (listView != null) {
                    listView.showConfirmDialog(
                            "",
                            activity.getString(R.string.ty_home_device_over_limit),
                            activity.getString(R.string.got_it),
                            "",
                            false,
                            ""
                    );
                }
            } else {
                deviceRouter.openAddDevice(activity, gid);
            }
        }
    }

    @Override
    public void onItemLongClick(HomeItemUIBean deviceBean) {
        if (getMemberRole() > 0) {
            DeviceListTracker.trackSettingClick();
            // The null check comes after DeviceListTracker.trackSettingClick(), so it is tracked even
            // for a null item.
            if (deviceBean == null) return;
            if (activity != null && !activity.isFinishing()) {
                deviceRouter.openDeviceEdit(activity,
                        familyUseCase.getHomeId(),
                        deviceBean.getId(),
                        getRoomIdHolder() != null ? getRoomIdHolder().getRoomId() : null,
                        listView.getListMode());
            }
        } else {
            if (listView != null) {
                listView.showConfirmDialog(
                        activity.getResources().getString(R.string.ty_member_not_operate),
                        activity.getResources().getString(R.string.ty_contact_manager),
                        activity.getResources().getString(R.string.ty_confirm),
                        "",
                        true,
                        ""
                );
            }
        }
    }


    @Override
    public void setRoomIdHolder(IRoomIdHolder holder) {
        this.roomIdHolder = holder;
    }

    public IRoomIdHolder getRoomIdHolder() {
        return roomIdHolder;
    }

    /**
     * Loads with useCache true and arms the 15 s timeout. n0 loads with useCache false and arms no
     * timeout.
     */
    @Override
    public void onRefresh() {
        startLoad(true);
        scheduleTimeout();
    }

    @Override
    public void refreshHomeData() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "update_cache");
        sendHomeDataAction("home_data", bundle);
    }

    @Override
    public void onEventMainThread(FamilyRefreshEvent event) {
        refreshHomeData();
    }

    /**
     * When the network returns, warning data is requested again. When it is lost, only the
     * "update_cache" action is sent.
     */
    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        listView.onNetworkStatusChange(model.isAvailable());
        if (model.isAvailable()) {
            requestWarnData();
        } else {
            refreshHomeData();
        }
    }

    public void requestWarnData() {
        if (familyService == null)
            return;
        HomeBean homeBean = familyService.getCurrentHomeBean();
        if (homeBean == null)
            return;
        new StringBuilder().append("requestWarnData of ").append(homeBean.getName());
        HomeDataRepository.getInstance().scheduleRefresh(homeBean.getHomeId());
        if(!uiDataHub.requestWarnData(homeBean, new Runnable() {
            @Override
            public void run() {
            }
        })){
            // 9093 is one of the codes onLoadFailed keeps out of the failure message, so this
            // failure only ends loading.
            onLoadFailed(String.valueOf(9093), "11100123");
        }
    }

    @Override
    public void loadCachedHomeData() {
        startLoad(false);
    }

    /**
     * Expansion state is always recorded. A refresh is queued only when G returns true, and its
     * time is recorded on a new thread.
     */
    public void updateShownData(List<HomeItemUIBean> visualItems, HomeItemUIBean updatedItem, boolean isExpand) {
        ExpandStateCache.getInstance().update(visualItems, updatedItem, isExpand);
        if(HomeDataRepository.getInstance().updateExpandState(visualItems, updatedItem, isExpand)){
            Schedulers2.getNewThreadScheduler().execute(new Runnable() {
                @Override
                public void run() {
                    L.e("HlmHomeData", "updateShownData");
                    recordRequestTime();
                }
            });
        }
    }

    /**
     * elapsedRealtime is monotonic and unaffected by wall-clock changes. That matters because
     * queued times are subtracted from each other to get delays.
     */
    public final void recordRequestTime(){
        updateTimer.enqueue(SystemClock.elapsedRealtime());
    }

    public final void startLoad(boolean fromUI){
        BlockLog.logBlock(TAG,"try start load with cache:"+fromUI);
        Bundle bundle = new Bundle();
        bundle.putString("action", "load");
        bundle.putBoolean("useCache", fromUI);
        sendHomeDataAction("home_data", bundle);
    }

    /**
     * Removing before sending keeps at most one timeout pending. A repeated call restarts the full
     * 15 s window.
     */
    public final void scheduleTimeout(){
        mHandler.removeMessages(MSG_YIELD_REQUEST);
        mHandler.sendEmptyMessageDelayed(MSG_YIELD_REQUEST, TIMEOUT_INTERVAL);
    }

    /**
     * Always ends loading and cancels the timeout. The failure message is skipped for an empty
     * code and for the three listed codes. showEmptyState is called when the hub holds no items,
     * whatever the code.
     */
    public final void onLoadFailed(String errorCode, String errorMsg){
        listView.loadFinish();
        mHandler.removeMessages(MSG_YIELD_REQUEST);
        if (!TextUtils.isEmpty(errorCode)) {//某些异常，不弹出toast
            if (!errorCode.equals(String.valueOf(9093)) &&
                    !"1203431".equals(errorCode) &&
                    !"1203430".equals(errorCode)) {
                listView.onRequestFailure(errorCode, errorMsg);
            }
        }
        List<HomeItemUIBean> uiList = uiDataHub.getHomeItems();
        if (uiList == null || uiList.isEmpty()) {
            listView.showEmptyState();
        }
    }



    /**
     * Hides the update button and cancels the timeout. The single scheduler runs rebuilds one at a
     * time, in submission order.
     */
    public final void onUpdateDue(long reqTs) {
        listView.loadFinish();
        listView.showUpdateBt(false);
        mHandler.removeMessages(MSG_YIELD_REQUEST);
        Schedulers2.getSingleScheduler().execute(new RoomRefreshTask(reqTs));
    }

    /**
     * Conversion runs on a background thread. The view is updated on the handler's thread, and
     * only after that is the next queued timestamp scheduled.
     */
    public final class RoomRefreshTask implements Runnable {
        public long requestTs;

        public RoomRefreshTask(long updateTs) {
            this.requestTs = updateTs;
        }

        public final void scheduleNext() {
            long nextTs = nextUpdateTs(requestTs);
            if (nextTs != -1) {
                // The next entry is posted after a fixed 1500 ms rather than at its own time,
                // which keeps refreshes at least that far apart.
                mHandler.sendMessageDelayed(MessageFactory.getMessage(MSG_SET_BLE_OFFLINE, nextTs), DELAY_ADD_NEW_RN_UI);
            }
        }

        @Override
        public void run() {
            List uiBeanList = RoomListConverter.convert(uiDataHub.getHomeItems());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<RoomUIBean> filterList = uiDataHub.getRooms();
                    listView.showDeviceList(filterList, uiBeanList);
                    scheduleNext();
                }
            });
        }
    }

    /**
     * A MSG_SET_BLE_OFFLINE message whose obj is not a Long is consumed without any action.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SET_BLE_OFFLINE:
                Object obj = msg.obj;
                if (obj instanceof Long) {
                    onUpdateDue((long) obj);
                }
                return true;
            // Timeout path: shows the load error, ends loading and shows the update button.
            case MSG_YIELD_REQUEST:
                listView.showToast(R.string.load_error);
                listView.loadFinish();
                listView.showUpdateBt(true);
                return true;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending timeouts and refreshes, so none of them touch the view after destroy.
        mHandler.removeCallbacksAndMessages(null);
        TuyaSdk.getEventBus().unregister(this);
    }

    public static final class UpdateTimer extends ThrottleQueue {

        public DeviceListPresenter presenter;

        public UpdateTimer(@NonNull DeviceListPresenter presenter, long duration) {
            super(duration);
            this.presenter = presenter;
        }

        /**
         * Equal elements are posted at once. Otherwise the message is delayed by the difference.
         * For example, request 10000 and target 11500 give a 1500 ms delay.
         */
        @Override
        public void onScheduled(Long targetElement, Long requestElement) {
            if (targetElement == null || requestElement == null) {
                L.w(TAG, "illegalParams targetElement or requestElement.");
                return;
            }
            if (targetElement.equals(requestElement)) {
                presenter.mHandler.sendMessage(MessageFactory.getMessage(MSG_SET_BLE_OFFLINE, targetElement));
            } else {
                // At most one delayed refresh is pending. Another one is not posted while it
                // waits.
                if (!presenter.mHandler.hasMessages(MSG_SET_BLE_OFFLINE)) {
                    long delayMills = targetElement - requestElement;
                    presenter.mHandler.sendMessageDelayed(MessageFactory.getMessage(MSG_SET_BLE_OFFLINE, targetElement), delayMills);
                }
            }
        }

        /**
         * find next update timestamp
         *
         * @param curTs current timestamp
         * @return next update time stamp or -1L(no next update time stamp)
         */
        public Long findNextUpdateTs(long curTs) {
            Long nextUpdateTs = peek();
            // Discards entries at or before curTs. For example, with a queue of 1000, 2000, 3500
            // and curTs 2000, it returns 3500 and leaves only 3500 queued.
            while (nextUpdateTs != null && nextUpdateTs <= curTs) {
                Long updateTs = poll();
                L.w(TAG, "Drop outdated updateTs: " + updateTs);
                nextUpdateTs = peek();
            }
            if (nextUpdateTs == null) {
                L.i(TAG, "No next update ts.");
                return -1L;
            }
            L.e(TAG, "findNextUpdateTs with curTs: " + curTs + ", nextUpdateTs: " + nextUpdateTs);
            return nextUpdateTs;
        }
    }

    /**
     * Any exception is caught, so tracking never interrupts the click. The map stays empty for
     * non-device ids and is only partly filled when no DeviceBean is found.
     */
    public final Map<String, String> buildDeviceTrackParams(HomeItemUIBean itemUIBean) {
        Map<String, String> params = new HashMap<>();
        try {
            String itemId = itemUIBean.getId();
            if (BluetoothUtil.isDeviceId(itemId)) {
                String deviceId = BluetoothUtil.getDeviceId(itemId);
                params.put("thingId", deviceId);
                DeviceBean deviceBean = HomePageDeviceProvider.getInstance().getDeviceBean(deviceId);
                if (deviceBean != null) {
                    params.put("ownerId", deviceBean.getOwnerId());
                    params.put("homeId", String.valueOf(((AbsFamilyService) ServiceLocator.getInstance()
                            .findService(AbsFamilyService.class.getName())).getCurrentHomeId()));
                    params.put("source", "");
                    params.put("position", "");
                }
            } else {//非设备
                if (BluetoothUtil.isGroup(itemId)) {
                    BluetoothUtil.getGroupId(itemId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
