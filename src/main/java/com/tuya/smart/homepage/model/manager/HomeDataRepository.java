/*
 * Singleton that keeps the home page's list of item UI beans and tracks which Bluetooth devices
 * have recently reported a connection. analyseData hands a home to the group and device managers
 * on a single-thread executor, then prunes stale items and caches and sends the list to the UI
 * dispatcher. BLE connect reports arrive through bleCallback and start or restart a 10-second
 * countdown per device UUID; if no further report comes before it ends, the device is marked
 * disconnected and dropped from tracking. uiItems and the manager listeners are guarded by lock,
 * while the timer map and tracked device list are used without it.
 */
package com.tuya.smart.homepage.model.manager;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.ble.wiser.AroundBleCallback;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.BleConnectEvent;
import com.tuya.smart.homepage.WiserBleDeviceGuideActivity;
import com.tuya.smart.homepage.repo.api.IDevListRepo;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.panel.base.activity.TYRCTSmartPanelActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppState;
import unnamed.ActivityNavigator2;
import unnamed.BleConnectManager;
import unnamed.BleScanner;
import unnamed.BleGuideConfirmEvent;
import unnamed.GroupDataManager;
import unnamed.HomeDataHolder;
import unnamed.HomePageDeviceProvider;
import unnamed.LoadingDialogUtils;
import unnamed.SdkInitializer;
import unnamed.ServiceLocator;
import unnamed.UiDispatcher;
import unnamed.WiserBleManager;

/**
 * Registers itself on the event bus in the constructor, so onEventMainThread receives
 * guide-confirm events from the moment the singleton is built.
 */
public final class HomeDataRepository implements IHomeDataMapper, BleConnectEvent {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile HomeDataRepository instance;

    /**
     * Held for every uiItems edit, listener swap and parse pass, so a parse on the worker thread
     * and reads from other threads do not interleave.
     */
    public final Object lock = new Object();
    /**
     * Filled with the group manager first and the device manager second, which is the order used
     * by parsing and by queryData's first-match lookup.
     */
    public List<AbsHomeDataManager> dataManagers;
    public GroupDataManager groupManager;
    public DeviceDataManager deviceManager;
    /**
     * A copy-on-write list, so a caller iterating the list returned by getUiItems sees a snapshot
     * and does not fail while removeAll runs on the worker thread.
     */
    public List<HomeItemUIBean> uiItems;
    public final AbsFamilyService familyService;
    public IDevListRepo devListRepo;
    public UiDispatcher uiDispatcher;

    public Handler handler;
    /**
     * Set on every disconnect report and used later by onEventMainThread as the device to
     * reconnect.
     */
    public String lastDevId;
    /**
     * UUID from the latest connect report; a timer's onFinish clears it, so the next report for
     * that UUID takes the full lookup path.
     */
    public String lastDevUuid;
    /**
     * At most one timer per device UUID; entries are added in createCountDownTimer and removed in
     * removeCacheByDevId.
     */
    public HashMap<String, DeviceCountDownTimer> countDownTimers;

    public AbsDeviceService deviceService;
    /**
     * Devices that currently have a running timer, kept so that a repeat report can be matched
     * without scanning the whole home list.
     */
    public List<DeviceBean> homeDevices;
    public SafeHandler safeHandler;
    public WiserBleManager wiserBleManager;

    public AroundBleCallback bleCallback = new AroundBleCallback() {
        @Override
        public void onConnectStatus(String devUuid, int connectCurrentStatus) {
            // A repeat report for the same UUID only extends its countdown. For example, reports
            // for A arriving at 0 s and 4 s make A's timer end at 14 s instead of 10 s.
            if (devUuid != null && devUuid.equals(lastDevUuid)) {
                if (!countDownTimers.containsKey(devUuid)) {
                    createCountDownTimer(devUuid);
                } else {
                    restartTimer(countDownTimers.get(devUuid));
                }
                return;
            }

            // For a new UUID, a match among tracked devices restarts its timer and marks it
            // connected again. The Runnable passed to the manager removes the device from
            // tracking.
            boolean findCache = false;
            for (int i = 0; i < homeDevices.size(); i++) {
                DeviceBean bean = homeDevices.get(i);
                if (bean != null && bean.getUuid() != null && bean.getUuid().equals(devUuid)) {
                    restartTimer(countDownTimers.get(devUuid));
                    findCache = true;
                    deviceManager.updateBleConnectState(safeHandler, bean, true, new Runnable() {
                        @Override
                        public void run() {
                            removeDeviceCache(bean);
                        }
                    });
                    break;
                }
            }
            lastDevUuid = devUuid;
            // An untracked UUID is looked up in the current home. If it is not found there,
            // nothing is tracked, although lastDevUuid was still updated above.
            if (!findCache) {
                createCountDownTimer(devUuid);
            }

        }

        private void removeDeviceCache(DeviceBean deviceBean) {
            removeDevice(deviceBean);
        }

        @Override
        public void onDisconnected(String devId) {
            // Stored even when no screen is opened, so that a later confirm event can still
            // reconnect this device.
            lastDevId = devId;
            String mDevId = PreferencesUtil.getString("devId", "");
            // The guide screen opens only while a panel activity is in front and the saved "devId"
            // preference names the device that dropped.
            if (AppState.getCurrentActivity() instanceof TYRCTSmartPanelActivity) {
                if (mDevId.equals(devId)) {
                    Intent intent = new Intent(AppState.getCurrentActivity(), WiserBleDeviceGuideActivity.class);
                    intent.putExtra("devId", devId);
                    ActivityNavigator2.startActivity(AppState.getCurrentActivity(), intent, 5, false);
                    // This does not reload data. It cancels pending handler posts, dismisses any
                    // loading dialog and disconnects the connect manager.
                    refreshHomeData();
                }
            }
        }
    };

    /**
     * Runs once, inside getInstance's lock. It builds both managers before installing the BLE
     * callback and registering for events.
     */
    public HomeDataRepository() {
        super();
        this.countDownTimers = new HashMap<>();
        this.safeHandler = new SafeHandler();
        this.deviceService = (AbsDeviceService) ServiceLocator.getService(AbsDeviceService.class.getName());
        this.devListRepo = (IDevListRepo) HomeDataHolder.getRepo(0);
        uiItems = new CopyOnWriteArrayList<>();
        dataManagers = new ArrayList<>();
        groupManager = new GroupDataManager();
        deviceManager = new DeviceDataManager();
        dataManagers.add(groupManager);
        dataManagers.add(deviceManager);
        uiDispatcher = new UiDispatcher();

        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());

        TuyaSdk.getEventBus().register(this);
        BleScanner.getInstance().setCallback(bleCallback);
        homeDevices = new ArrayList<>();
        if (wiserBleManager == null) {
            wiserBleManager = new WiserBleManager();
            wiserBleManager.init(ServiceLocator.getApplication().getApplicationContext());
        }

        SdkInitializer.getInstance().init();
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two racing threads from each building one.
     */
    public static HomeDataRepository getInstance() {
        if (instance == null) {
            synchronized (HomeDataRepository.class) {
                if (instance == null) {
                    instance = new HomeDataRepository();
                }
            }
        }

        return instance;
    }


    /**
     * Prunes items whose title and icon are both empty, then returns the live list itself, not a
     * copy.
     */
    public List<HomeItemUIBean> getUiItems() {
        removeEmptyItems();
        return uiItems;
    }

    public void refreshHomeData() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LoadingDialogUtils.dismissLoading();
        BleConnectManager.getInstance().disconnect();
    }

    /**
     * Asks the dispatcher to fire after the delay, passing null instead of an item list.
     */
    public void scheduleRefresh(long delay) {
        uiDispatcher.dispatchDelayed(delay, null);
    }

    /**
     * Looks the UUID up in the current home's device list and starts a timer of 10000 ms with 1000
     * ms ticks, or restarts the existing one. In both cases the device is marked connected. It
     * returns quietly when there is no family service, the list is null or no device has that
     * UUID.
     */
    public final void createCountDownTimer(String devUuid) {
        if (familyService == null) {
            return;
        }
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(familyService.getCurrentHomeId());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DeviceBean bean = list.get(i);
            if (bean != null && bean.getUuid() != null && bean.getUuid().equals(devUuid)) {
                if (!countDownTimers.containsKey(devUuid)) {
                    DeviceCountDownTimer timer = new DeviceCountDownTimer(10 * 1000, 1000, bean);
                    timer.start();
                    countDownTimers.put(devUuid, timer);
                    // The device is added to tracking only together with a new timer, so it is
                    // listed once for as long as its timer entry exists.
                    homeDevices.add(bean);
                } else {
                    restartTimer(countDownTimers.get(devUuid));
                }
                deviceManager.updateBleConnectState(safeHandler, bean, true, new Runnable() {
                    @Override
                    public void run() {
                        removeDevice(bean);
                    }
                });
                break;
            }
        }
    }


    /**
     * cancel followed by start runs the full 10-second countdown again from now. A null timer,
     * such as a missing map entry, is ignored.
     */
    public final void restartTimer(DeviceCountDownTimer countDownTimer) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }


    /**
     * Both listeners are swapped under the lock, so a parse pass never sees one new listener and
     * one old.
     */
    public void setCallbacks(BridgeListenerAdapter<DeviceBean> dL, BridgeListenerAdapter<GroupBean> gL) {
        synchronized (lock) {
            groupManager.setListener(gL);
            deviceManager.setListener(dL);
        }
    }

    /**
     * Sets the expand flag on the item whose id matches bean, which must have a non-null id, and
     * collapses every item found in removedItems. Returns true if any item was changed, for
     * example false when neither bean's id nor any removed item is in uiItems.
     */
    public boolean updateExpandState(List<HomeItemUIBean> removedItems, HomeItemUIBean bean, boolean isExpand) {
        synchronized (lock) {
            boolean result = false;
            for (HomeItemUIBean existed : uiItems) {
                if (bean.getId().equals(existed.getId())) {
                    existed.setShowAllSubItems(isExpand);
                    result = true;
                } else if (removedItems != null && removedItems.contains(existed)) {
                    existed.setShowAllSubItems(false);
                    result = true;
                }
            }
            return result;
        }
    }


    public void analyseData(final HomeBean homeBean, @Nullable final Runnable onFinish) {
        L.e("HlmHomeData", "analysisData");
        // The single-thread executor runs passes in submission order, so two quick calls cannot
        // parse at the same time.
        TuyaExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // every manager parses the home, whether or not an earlier one succeeded
                    boolean isResultSuccess = false;
                    for (AbsHomeDataManager dataManager : dataManagers) {
                        isResultSuccess = dataManager.parseHomeData(homeBean) || isResultSuccess;
                    }
                    // Stale items are pruned before dispatch, so the UI never receives items for
                    // devices or groups that left the home.
                    clearCacheData(homeBean);
                    uiDispatcher.dispatch(getUiItems());
                    if (onFinish != null) {
                        // onFinish runs on the worker thread while lock is still held.
                        onFinish.run();
                    }
                }
            }
        });
    }

    @Override
    public void onEventMainThread(BleGuideConfirmEvent eventMessage) {
        // Created lazily here on the main thread, so its posts run on the main looper.
        if (handler == null) {
            handler = new Handler();
        }

        // The loading dialog is delayed by 500 ms. If the connection ends sooner, refreshHomeData
        // removes the pending post and the dialog never shows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.showLoading(AppState.getCurrentActivity());
            }
        }, 500);

        // Tries to connect the last disconnected device for up to 15 seconds. Success and failure
        // both end in refreshHomeData.
        BleConnectManager.getInstance().connectDevice(lastDevId, 15 * 1000, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                refreshHomeData();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                refreshHomeData();
            }
        });
    }

    /**
     * An item counts as empty only when both its title and its icon URL are empty. Matches are
     * collected first and removed in one removeAll call.
     */
    public final void removeEmptyItems() {
        synchronized (lock) {
            List<HomeItemUIBean> emptyItems = new ArrayList<>();
            for (HomeItemUIBean bean : uiItems) {
                if (TextUtils.isEmpty(bean.getTitle()) && TextUtils.isEmpty(bean.getIconUrl())) {
                    emptyItems.add(bean);
                }
            }
            if (!emptyItems.isEmpty()) {
                uiItems.removeAll(emptyItems);
            }
        }
    }

    /**
     * Builds the set of ids that all managers report for the home. Items outside that set are
     * removed and their device or group ids are queued for the device service's cache removal.
     * Items that are still in the home but blank are also removed, but their caches are kept.
     */
    public final void clearCacheData(HomeBean homeBean) {
        L.e("HlmHomeData", "clearCacheData");
        List<String> ids = new ArrayList<>();
        for (AbsHomeDataManager dataManager : dataManagers) {
            ids.addAll(dataManager.getItemIds(homeBean));
        }
        List<HomeItemUIBean> removed = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        List<Long> groupIds = new ArrayList<>();
        for (HomeItemUIBean item : uiItems) {
            if (!ids.contains(item.getId())) {
                removed.add(item);
                if (HomeItemUIBean.isDevice(item.getId())) {
                    deviceIds.add(deviceManager.getDevId(item.getId()));
                } else if (HomeItemUIBean.isGroup(item.getId())) {
                    groupIds.add(groupManager.getGroupId(item.getId()));
                }
                continue;
            }
            if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getIconUrl())) {
                removed.add(item);
            }
        }
        if (!removed.isEmpty()) {
            uiItems.removeAll(removed);
        }
        if (deviceService != null) {
            deviceService.removeCache(deviceIds, groupIds);
        }
    }

    /**
     * devId must be non-null. Only the first tracked match is removed, and its timer is cancelled
     * and unmapped. The break right after remove(i) keeps the shifted indexes from mattering.
     */
    public void removeCacheByDevId(String devId) {
        if (homeDevices == null) {
            return;
        }
        for (int i = 0; i < homeDevices.size(); i++) {
            DeviceBean bean = homeDevices.get(i);
            if (bean != null && devId.equals(bean.getDevId())) {
                homeDevices.remove(i);

                String uuid = bean.getUuid();
                if (countDownTimers.containsKey(uuid)) {
                    DeviceCountDownTimer timer = countDownTimers.get(uuid);
                    if (timer != null) {
                        timer.cancel();
                    }
                    countDownTimers.remove(uuid);
                }
                break;
            }
        }
    }

    private void removeDevice(DeviceBean deviceBean) {
        removeCacheByDevId(deviceBean.getDevId());
    }

    /**
     * Collects the ids of online Bluetooth devices in the current home and asks the BLE manager to
     * disconnect them. It returns without a call when there is no family service or the list is
     * null.
     */
    public void disconnectBleDevices() {
        if (familyService != null) {
            List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(familyService.getCurrentHomeId());
            if (list == null) {
                return;
            }
            List<String> devIdList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DeviceBean bean = list.get(i);
                if (bean == null) {
                    continue;
                }
                Boolean isOnline = bean.getIsOnline();
                boolean isBluetooth = bean.isBluetooth();
                if (isOnline && isBluetooth) {
                    devIdList.add(bean.getDevId());
                }
            }
            TuyaHomeSdk.getBleManager().disconnectLinkedIds(devIdList);
        }
    }


    /**
     * Countdown tied to one device. onTick does nothing, so only the end of the countdown matters.
     */
    public class DeviceCountDownTimer extends CountDownTimer {
        public DeviceBean device;

        public DeviceCountDownTimer(long millisInFuture, long countDownInterval, DeviceBean bean) {
            super(millisInFuture, countDownInterval);
            device = bean;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // No report restarted the countdown within 10 seconds, so the device is marked
            // disconnected and the Runnable drops it from tracking.
            deviceManager.updateBleConnectState(safeHandler, device, false, new Runnable() {
                @Override
                public void run() {
                    removeCache();
                }
            });
            lastDevUuid = null;
        }

        private void removeCache() {
            removeCacheByDevId(device.getDevId());
        }


    }

    public final GroupDataManager getGroupManager() {
        synchronized (lock) {
            return groupManager;
        }
    }

    /**
     * Returns the device manager while holding the lock, so the read waits for any parse pass in
     * progress to finish.
     */
    public final DeviceDataManager getDeviceManagerSafe() {
        synchronized (lock) {
            return deviceManager;
        }
    }

    /**
     * 需要根据两种不同的 ID（设备 ID 和群组 ID）分别查询对应的对象，并为每个对象提供同步安全的访问机制
     */
    public IClientParseBean getClientParseBean(String id) {
        // Device ids are checked before group ids. Returns null when there is no device service or
        // the id matches neither kind.
        synchronized (lock) {
            if (deviceService == null) {
                return null;
            }
            if (deviceManager.isDeviceItem(id)) {
                String devId = deviceManager.getDevId(id);
                return deviceService.getDeviceParseBean(devId);
            }

            if (groupManager.isGroupItem(id)) {
                long groupId = groupManager.getGroupId(id);
                return deviceService.getGroupParseBean(groupId);
            }

        }
        return null;

    }


    public ITuyaHomeDataManager getTuyaHomeDataManager() {
        // Reads through the repo obtained from HomeDataHolder in the constructor and casts the
        // result to the home data manager type.
        return (ITuyaHomeDataManager) devListRepo.getDataInstance().getDataManager();
    }

    /**
     * Asks the managers in list order, group first, and returns the first non-null value, or null
     * when none has the key.
     */
    public Object queryData(String key) {
        synchronized (lock) {
            Object data = null;
            for (AbsHomeDataManager dataManager : dataManagers) {
                data = dataManager.getData(key);
                if (data != null) {
                    break;
                }
            }
            return data;
        }
    }


}
