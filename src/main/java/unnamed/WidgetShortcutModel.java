/*
 * Builds the launcher shortcut widget items for the current home and runs shortcut commands
 * against that home. Two card models parse each home and hold the items. The home comes from the
 * family service, from a home instance fetched by id, or from a home-page jump, and it is parsed
 * on a single background thread. HOME_LOADING and HOME_LOADED result messages are posted around
 * that work. Most device, group and family events funnel into reloadData, while status and data
 * updates from the card models only schedule a short-delayed HOME_LOADED refresh. A command whose
 * target isn't ready is kept in shortcutCommand and replayed once fresh home detail arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.manager.OnUpdateListener;
import com.tuya.smart.luncherwidget.model.IShortcutModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷中心功能
 */

public class WidgetShortcutModel extends BaseModel implements IShortcutModel {
    private static final String TAG = "WidgetShortcutModel";

    /**
     * Sent when a current family exists but has no home bean; the family observer posts the same
     * code, written as the literal 9123, when the family is cleared or switched to id 0.
     */
    private static final int FAMILY_LOAD_ERROR = 9123;

    private static final int HOME_LOADED = 9125;

    private static final int HOME_LOADING = 9126;

    public AbsDeviceService deviceService;

    public AbsFamilyService familyService;

    /**
     * Filled in the constructor in a fixed order; dispatch and commands stop at the first model
     * that claims an event, so earlier models take precedence.
     */
    public List<BaseDeviceListModel> cardModels;

    /**
     * Command waiting for home detail; homeCallback replays it after a successful load and then
     * clears it.
     */
    public ShortcutCommandBean shortcutCommand;

    /**
     * Bound to the main looper, so delayed refresh and update runnables run on the main thread;
     * both schedulers share this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ITuyaHome tuyaHome = null;

    /**
     * Home id the cached home instance was created for; -1 means none yet.
     */
    private long tuyaHomeFamilyId = -1;

    public OnCurrentFamilyGetter familyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, String homeName) {
            // Removed on its first callback, so each addCurrentFamilyGetter call leads to at most
            // one load.
            familyService.removeCurrentFamilyGetter(familyGetter);
            // The home instance is created on the first call and again whenever the family id
            // changes. Later calls for the same family reuse it.
            if (tuyaHome == null || tuyaHomeFamilyId != homeId) {
                tuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
                tuyaHomeFamilyId = homeId;
            }
            tuyaHome.getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(final HomeBean bean) {
                    handleHomeData(bean);
                }

                @Override
                public void onError(String errorCode, final String errorMsg) {
                    // If the network detail fails, falls back to the home's local cache.
                    fetchLocalHome();
                }

            });
        }
    };

    /**
     * Held while the card models parse a home, so two parses holding it can't overlap.
     */
    public Object lock = new Object();

    public OnUpdateListener updateListener = new OnUpdateListener() {
        @Override
        public void onReload() {
            reloadData();
        }

        @Override
        public void onDataChanged(String devId, boolean isSearchGateway) {
            dispatchDataChanged(devId, isSearchGateway);
        }

        @Override
        public void onStatusChanged(String devId, boolean isSearchGateway) {
            dispatchStatusChanged(devId, isSearchGateway);
        }
    };

    public final void dispatchStatusChanged(String devId, boolean isSearchGateway) {
        boolean needRefresh = false;
        // Stops at the first card model that reports a change; later models don't see this event.
        for (BaseDeviceListModel cardModel : cardModels) {
            if (cardModel.handleStatusChanged(devId, isSearchGateway)) {
                needRefresh = true;
                break;
            }
        }
        if (needRefresh) {
            // Many changes arriving within the delay collapse into a single HOME_LOADED message.
            scheduleRefresh();
        }
    }

    public final void dispatchDataChanged(String devId, boolean isSearchGateway) {
        boolean needRefresh = false;
        for (BaseDeviceListModel cardModel : cardModels) {
            if (cardModel.handleDataChanged(devId, isSearchGateway)) {
                needRefresh = true;
                break;
            }
        }
        if (needRefresh) {
            scheduleRefresh();
        }
    }

    public ITuyaHomeResultCallback homeCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            // Reloads widget data, then replays any command kept by operate and clears it.
            reloadData();

            if (shortcutCommand != null) {
                operate(shortcutCommand);
                shortcutCommand = null;
            }
        }

        @Override
        public void onError(String errorCode, String errorMsg) {

        }
    };

    /**
     * The same list is reused on every getWidgetItems call, so a list returned earlier changes on
     * the next call.
     */
    public List<WidgetItemBean> widgets = new ArrayList<>();

    public OnDeviceServiceListener deviceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String msg) {
            reloadData();
        }

        @Override
        public void onGroupNameChanged(long newGroupId, String aliasName) {
            reloadData();
        }

        @Override
        public void onGroupDissolved(long groupId) {
            reloadData();
        }

        @Override
        public void onGroupAdd(long aLong) {
            reloadData();
        }

        @Override
        public void onDeviceNameChanged(String devId, String aliasName) {
            reloadData();
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> devbeans) {
            reloadData();
        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeans) {
            reloadData();
        }

        @Override
        public void onDataRefresh() {
            reloadData();
        }

        @Override
        public void onDevicesAdd(List<String> cachedDataList, boolean isSearchGw) {
            reloadData();
        }
    };

    public OnFamilyChangeObserver familyObserver = new OnFamilyChangeExObserver() {

        @Override
        public void onFamilyShift(long familyId, String familyName) {
            // Family id 0 is treated as no family, the same as onFamilyCleared.
            if (familyId == 0) {
                resultSuccess(9123, null);
            } else {
                reloadData();
            }
        }

        @Override
        public void onFamilyCleared() {
            resultSuccess(9123, null);
        }

        @Override
        public void onFamilyUpdate(String name) {
            reloadData();
        }

        @Override
        public void onFamilyStateChanged(long homeId, String homeName, boolean isShare) {
        }
    };

    public WidgetShortcutModel(Context context, SafeHandler handler) {
        super(context, handler);
        cardModels = new ArrayList<>();

        // 数据解析列表
        cardModels.add(new DeviceCardModel(updateListener));
        cardModels.add(new HomeDeviceListModel(updateListener));

        // Either service may be missing, so registration and later uses check for null before
        // calling it.
        deviceService = (AbsDeviceService) AppContextHolder.findService(AbsDeviceService.class.getName());
        familyService = (AbsFamilyService) AppContextHolder.findService(AbsFamilyService.class.getName());

        if (deviceService != null) deviceService.addDeviceListener(deviceListener);
        if (familyService != null) familyService.addFamilyObserver(familyObserver);

        AbsHomepageTriggerService service = (AbsHomepageTriggerService) AppContextHolder.findService(AbsHomepageTriggerService.class.getName());
        if (service != null) service.addHomeJumpListener(new HomeJumpListener() {
            @Override
            public void onHomeJump(@androidx.annotation.NonNull Activity activity, @NonNull HomeBean homeBean) {
                // A jump to a home goes straight to handleHomeData, which still ignores any home
                // other than the current one.
                if (homeBean != null) {
                    handleHomeData(homeBean);
                }
            }
        });
    }

    @Override
    public void updateListeners() {
        // When logged in, the listeners are added; when logged out, both are removed so their
        // events stop reloading data.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            if (deviceService != null) deviceService.addDeviceListener(deviceListener);
            if (familyService != null) familyService.addFamilyObserver(familyObserver);
        } else {
            // 此处会移除两监听
            if (deviceService != null) {
                deviceService.removeDeviceListener(deviceListener);
            }
            if (familyService != null) familyService.removeFamilyObserver(familyObserver);
        }
    }

    /**
     * 操作
     */
    @Override
    public void operate(ShortcutCommandBean bean) {
        boolean checked = false;
        // The first card model that handles the command marks it checked; the rest are skipped.
        for (BaseDeviceListModel deviceListModel : cardModels) {
            if (deviceListModel.handleCommand(bean)) {
                checked = true;
                break;
            }
        }
        // 清楚命令
        this.shortcutCommand = null;

        if (familyService == null) return;

        // With no current family, the command is dropped and the home is loaded instead, because
        // shortcutCommand was cleared above.
        if (familyService.getCurrentFamily() == null) {
            L.e(TAG, "operate: requestData");
            loadHome();
            return;
        }
        HomeBean homeBean = familyService.getCurrentFamily().getHomeBean();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getId());
        // Card ids that aren't numbers parse to group id 0.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(parseGroupId(bean.getId()));

        // The command counts as done only if a card model handled it and the home plus a matching
        // device or group exist; otherwise it is kept, fresh home detail is requested, and
        // homeCallback replays it.
        if (checked && homeBean != null && (groupBean != null || deviceBean != null)) {
            shortcutCommand = null;
        } else {
            shortcutCommand = bean;   // 此时保留命令
            familyService.requestHomeDetail(homeCallback, false);
        }

        // For a group target while the server connection is down, another home detail request is
        // scheduled after 500 ms.
        if (groupBean != null) {
            boolean connected = TuyaHomeSdk.getServerInstance().isServerConnect();
            if (!connected) {
                scheduleShortcutUpdate();
            }
        }
    }

    /**
     * Returns 0 for any id that isn't a valid long, such as non-numeric text; e.g. "1234" gives
     * 1234.
     */
    public final long parseGroupId(String cardId) {
        try {
            return Long.parseLong(cardId);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        if (deviceService != null) deviceService.removeDeviceListener(deviceListener);
        if (familyService != null) familyService.removeFamilyObserver(familyObserver);
    }

    public final void reloadData() {
        loadHome();
    }

    public void loadHome() {
        // HOME_LOADING is posted first in every case, even when there is no family service and
        // nothing else follows.
        resultSuccess(HOME_LOADING, null);
        // A ready home bean is used directly; otherwise the one-shot familyGetter is registered to
        // load once the current family is known.
        if (familyService != null && familyService.getCurrentFamily() != null && familyService.getCurrentFamily().getHomeBean() != null)
            loadHomeDetail();
        else if (familyService != null)
            familyService.addCurrentFamilyGetter(familyGetter);
    }

    @Override
    public List<WidgetItemBean> getWidgetItems() {
        widgets.clear();
        for (BaseDeviceListModel cardModel : cardModels) {
            // Items are concatenated in card model order.
            widgets.addAll(cardModel.getItems());
        }
        return widgets;
    }

    public final void loadHomeDetail() {
        if (familyService == null || familyService.getCurrentFamily() == null) {
            return;
        }
        HomeBean homeBean = familyService.getCurrentFamily().getHomeBean();
        if (homeBean == null) {
            L.e(TAG, "getHomeDetail: some thing wrong  homeBean is null");
            resultSuccess(FAMILY_LOAD_ERROR, null);
            return;
        }
        handleHomeData(homeBean);
    }

    public final void handleHomeData(final HomeBean homeBean) {
        // A null home becomes -1, so it is handled only when the family service is also missing; a
        // home with any other id is dropped without a message.
        long dataHomeId = homeBean == null ? -1 : homeBean.getHomeId();
        long cacheHomeId = familyService == null ? -1 : familyService.getCurrentHomeId();
        if (dataHomeId != cacheHomeId) {
            return; // 若家庭都不一样，不处理
        }

        // Parsing runs on a single background thread; HOME_LOADED is posted even when the bean is
        // null or has id 0 and nothing was parsed.
        TuyaExecutor.getInstance().executeSingleThread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (homeBean != null && homeBean.getHomeId() != 0) {
                        for (BaseDeviceListModel cardModel : cardModels) {
                            cardModel.parseHome(homeBean);
                        }
                    }
                    resultSuccess(HOME_LOADED, null);
                }
            }
        });
    }

    public final void fetchLocalHome() {
        // Without a home instance nothing is fetched and no message follows.
        if (tuyaHome != null) {
            tuyaHome.getHomeLocalCache(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    handleHomeData(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On cache failure HOME_LOADED is still posted, with no new data parsed.
                    resultSuccess(HOME_LOADED, null);
                }
            });
        }
    }

    public final void scheduleRefresh() {
        // Clears every pending runnable on the shared handler, including a pending shortcut
        // update, so only the latest scheduled task runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultSuccess(HOME_LOADED, null);
            }
        }, 100);
    }

    public final void scheduleShortcutUpdate() {
        // Also cancels any pending refresh; familyService is not null-checked here because operate
        // only calls this after that check.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                familyService.requestHomeDetail(homeCallback, false);
            }
        }, 500);
    }
}
