/*
 * Loads and updates smart scenes for a scene list, pairing SDK and network requests with the
 * shared SceneCacheManager singleton, which holds the scene list and lookups by id. Each
 * asynchronous outcome reaches the BaseModel through resultSuccess or resultError under an integer
 * code, mostly via static helpers that take the model as their first argument. refreshList
 * registers the family getter and starts both scene loads; onDestroy unregisters that getter and
 * destroys the SceneApi. Cached scene beans change only after the SDK reports success, except in
 * setSceneEnabled, which also changes its map entry before the request.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene.base.bean.BannerLeadListWrapper;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuya.smart.scene.ui.IWiserSceneListModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel extends BaseModel implements IWiserSceneListModel {
    /**
     * Keyed by scene id. setSceneEnabled acts only on ids found here, and getSceneMap returns this
     * same map instance, so callers share and can change it.
     */
    public Map<String, SmartSceneBean> sceneMap = new HashMap<>();
    public boolean mIsLoading = false;
    /**
     * Replaced with the received list each time loadSceneAppearance succeeds. A failed request
     * leaves the earlier list in place.
     */
    public ArrayList<String> sceneIds = new ArrayList<>();
    /**
     * Created per model in the constructor and destroyed in onDestroy. registerListener,
     * loadBanners and deleteScene send their requests through it.
     */
    public SceneApi sceneRepository;
    public SceneListUseCaseImpl sceneManager;
    /**
     * Wall-clock milliseconds of the last recommendation request getRecomLeq actually sent. The
     * initial 0 lets the first call through.
     */
    public long mLastTime = 0L;
    /**
     * Assigned only in refreshList, so onDestroy has nothing to unregister if refreshList was
     * never called.
     */
    public AbsFamilyService mFamilyService;
    /**
     * Runs when the family service reports the current home. If the SDK has no HomeBean for that
     * home, the detail is fetched first. On success both the scene refresh and loadFamily run; on
     * error only the scene refresh runs.
     */
    public OnCurrentFamilyGetter mFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(final long homeId, String homeName) {
            if (TuyaHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {

                    @Override
                    public void onSuccess(HomeBean bean) {
                        refreshScenes(SceneListModel.this);
                        loadFamily();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        SceneListModel.refreshScenes(SceneListModel.this);
                    }
                });
            } else {
                refreshScenes(SceneListModel.this);
                loadFamily();
            }
        }
    };

    public SceneListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        sceneRepository = new SceneApi();
        sceneManager = SceneListUseCaseImpl.getInstance();
    }


    public ArrayList<SmartSceneBean> sceneList = new ArrayList<>();

    /**
     * Static bridges like this let the anonymous callbacks below call back into the model; each
     * one just forwards its arguments.
     */
    public static void refreshScenes(SceneListModel model) {
        model.loadScenes2();
    }

    public static void notifyBannerError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    /**
     * Sets the state only on the bean returned by getSceneById and reports nothing.
     */
    public static void applySceneEnabledChange(SceneListModel model, String sceneId, boolean state) {
        model.updateSceneEnabled(sceneId, state);
    }

    public static void notifyDisableError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    public static void notifyScenesLoaded(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void notifyScenesLoadError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    public static void notifySceneDataReady(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void notifySceneDataError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    public static void notifyCollected(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void notifyRecommendLoaded(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    /**
     * Stores the very list it was given and returns it for chaining.
     */
    public static ArrayList<String> setSceneIds(SceneListModel model, ArrayList<String> ids) {
        model.sceneIds = ids;
        return ids;
    }

    public static void notifySceneIdsLoaded(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void notifyBannerLoaded(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    /**
     * Goes through updateSceneEnabledInList, which also reports 1235.
     */
    public static void applySceneEnabled(SceneListModel model, String sceneId, boolean state) {
        model.updateSceneEnabledInList(sceneId, state);
    }

    public static void notifyExecuteError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    public static void notifyHomeCount(SceneListModel model, int what, Object result) {
        model.resultSuccess(what, result);
    }

    public static void notifyEnableError(SceneListModel model, int what, String errorCode, String errorMsg) {
        model.resultError(what, errorCode, errorMsg);
    }

    @Override
    public void updateSceneName(String sceneId, final String name) {
        // A local scene holder with two empty lists is created before getLocalScene is read.
        // executeSceneOnline gets the scene id and name; both outcomes are only logged, and
        // nothing is reported to the model.
        ZigBeeLocalSceneHolder.createLocalScene(new ArrayList<>(), new ArrayList<>());
        ZigBeeLocalSceneHolder.getLocalScene().executeSceneOnline(sceneId, name, new IResultCallback() {
            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + errorCode + ":" + errorMsg);
            }
        });

    }

    @Override
    public void registerListener() {
        // Fetches recommended scenes and stores them in the cache as collected scenes. Failures
        // are only logged.
        sceneRepository.getRecommendedScenes(new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneBean> bean, String apiName) {
                L.e("SceneListModel", "collection:" + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneBean> bean, String apiName) {

                // A null or empty response still stores an empty list and still reports 2010 with
                // an empty string.
                List<SmartSceneBean> channel = new ArrayList<>();
                if (null != bean && !bean.isEmpty()) {
                    for (SceneBean sceneBean : bean) {
                        // Each server SceneBean is wrapped and flagged collected before it goes
                        // into the cache.
                        SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                        smartSceneBean.setCollected(true);
                        channel.add(smartSceneBean);
                    }
                }
                SceneCacheManager.getInstance().setCollectedScenes(channel);
                notifyCollected(SceneListModel.this, 2010, "");
            }
        });

    }

    @Override
    public void loadScenes() {
        // Reports, under 2008, how many homes remain after dropping those with status 1 or 3.
        // Errors are ignored and report nothing.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                List<HomeBean> temp = new ArrayList<>();
                if (list != null) {
                    for (HomeBean bean : list) {
                        // Example: statuses [0, 1, 2, 3] leave two homes, so 2 is reported, and a
                        // null list reports 0. removeAll changes the list the callback received.
                        if (bean.getHomeStatus() == 1 || bean.getHomeStatus() == 3) {
                            temp.add(bean);
                        }
                    }
                    if (!temp.isEmpty()) {
                        list.removeAll(temp);
                    }
                }

                notifyHomeCount(SceneListModel.this, 2008, list == null ? 0 : list.size());
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @Override
    public void updateTasks(List<SceneTask> actions) {
        // A fresh local scene holder with empty lists is created before executeLocalScene runs the
        // given actions. The result is only logged.
        ZigBeeLocalSceneHolder.createLocalScene(new ArrayList<>(), new ArrayList<>());
        ZigBeeLocalSceneHolder.getLocalScene().executeLocalScene(actions, new IResultCallback() {
            @Override
            public void onError(String errorE, String error) {
                L.i("HHHHHH_Zigbee", "exe local net zigbee error" + errorE + ":" + error);
            }

            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee", "exe local net zigbee suc");
            }
        });
    }

    @Override
    public List<String> getSceneNames() {
        // The answer comes from the shared cache, not from this model's fields.
        return SceneCacheManager.getInstance().getSceneNames();
    }

    @Override
    public int getMenuPosition(SceneMenuBean menuBean) {
        // Looks up the cached scene by the menu's id and returns its action status from
        // computeSceneStatus, not a list index.
        SmartSceneBean sceneBean = findSceneBean(menuBean);
        return computeSceneStatus(sceneBean);
    }

    @Override
    public void onDestroy() {
        // Each cleanup step checks its own reference, so a model whose refreshList never ran still
        // destroys its SceneApi.
        if (sceneRepository != null) {
            sceneRepository.onDestroy();
        }
        if (mFamilyGetter != null && mFamilyService != null) {
            mFamilyService.unregisterFamilyGetter(mFamilyGetter);
        }
    }

    // 0: has usable actions, 1: some devices offline, 2: some devices removed,
    // 3: devices both offline and removed or no usable action, -1: no actions
    public static int computeSceneStatus(SmartSceneBean bean) {
        if (bean != null && bean.getActions() != null) {
            boolean hasDeleted = false;
            boolean hasOffline = false;
            boolean hasOthers = false;

            for (SceneTask task : bean.getActions()) {
                // The device lookup runs for every task, rule tasks included, although rule tasks
                // never read it.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                String executor = task.getActionExecutor();
                // These four executors need no device. When not marked deleted, they count as
                // usable whatever the device state.
                boolean isRule = TextUtils.equals(executor, "ruleEnable") || TextUtils.equals(executor, "ruleDisable") || TextUtils.equals(executor, "deviceGroupDpIssue") || TextUtils.equals(executor, "kafkaForward");
                if (isRule && !task.isDevDelMark()) {
                    hasOthers = true;
                    continue;
                }

                // A task marked deleted counts as deleted even if its device is still known. A
                // rule task marked deleted also lands here.
                if (deviceBean != null && !task.isDevDelMark()) {
                    if (!deviceBean.getIsOnline()) {
                        hasOffline = true;
                    } else {
                        hasOthers = true;
                    }
                } else {
                    hasDeleted = true;
                }
            }

            // One usable task outweighs the rest: [offline, deleted, online] gives 0. Without one,
            // [offline, deleted] gives 3, [offline] gives 1, [deleted] gives 2, and an empty
            // action list sets no flag and gives 3.
            if (hasOthers) {
                return 0;
            } else if (hasOffline) {
                return hasDeleted ? 3 : 1;
            } else {
                return hasDeleted ? 2 : 3;
            }

        }

        // Reached for a null bean or null actions, not for an empty action list.
        return -1;
    }

    @Override
    public void loadBanners() {
        // Failures report 3002 with the response's code and message; success reports 3001 with the
        // wrapper's bannerLeadList.
        sceneRepository.getLeadTip(new Business.ResultListener<BannerLeadListWrapper>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BannerLeadListWrapper wrapper, String apiName) {
                notifyBannerError(SceneListModel.this, 3002, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BannerLeadListWrapper wrapper, String apiName) {
                notifyBannerLoaded(SceneListModel.this, 3001, wrapper.bannerLeadList);
            }
        });
    }

    @Override
    public void refreshList() {
        // The service is looked up again and the same getter registered on each call. loadScenes2
        // and loadFamily start at once without waiting for the getter, which can run them a second
        // time.
        mFamilyService = (AbsFamilyService) ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        if (mFamilyService != null) {
            mFamilyService.registerFamilyGetter(mFamilyGetter);
        }
        loadScenes2();
        loadFamily();
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void setSceneEnabled(String id, final boolean mIsEnable) {
        // Only ids present in sceneMap are handled; other ids send no request. The map entry is
        // set before the request and is restored if the request fails, and failures are reported
        // under 20003.
        final SmartSceneBean isSceneBean;
        if (sceneMap != null) {
            isSceneBean = sceneMap.get(id);
            if (isSceneBean != null) {
                // Captured before the change, so either error path restores the earlier value
                // rather than the inverse of the request.
                final boolean wasEnabled = isSceneBean.isEnabled();
                isSceneBean.setEnabled(mIsEnable);
                if (mIsEnable) {
                    TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {

                        @Override
                        public void onError(String code, String error) {
                            isSceneBean.setEnabled(wasEnabled);
                            notifyEnableError(SceneListModel.this, 20003, code, error);
                        }

                        @Override
                        public void onSuccess() {
                            // The map entry already holds the new value. This also updates the
                            // cached list entry and reports 1235.
                            applySceneEnabled(SceneListModel.this, id, true);
                        }
                    });
                } else {
                    TuyaHomeSdk.newSceneInstance(id).disableScene(id, new IResultCallback() {

                        @Override
                        public void onError(String code, String error) {
                            isSceneBean.setEnabled(wasEnabled);
                            notifyDisableError(SceneListModel.this, 20003, code, error);
                        }

                        @Override
                        public void onSuccess() {
                            applySceneEnabled(SceneListModel.this, id, false);
                        }
                    });
                }
            }
        }
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return sceneMap;
    }

    @Override
    public void deleteScene(long mHomeId) {
        // Only fetches the scene count limit for the given home and caches it under
        // SCENE_NUM_LIMIT_KEY. Nothing is reported to the model either way.
        sceneRepository.getSceneCount(new Business.ResultListener<SceneNumLimitBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SceneNumLimitBean bean, String apiName) {
                L.e("SceneListModel", "Get scene num limit failure: " + apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SceneNumLimitBean bean, String apiName) {
                // A reply that arrives in onSuccess but is not marked successful is logged, and no
                // value is written under the key.
                if (businessResponse.isSuccess()) {
                    TuyaCache.getInstance().putKey("SCENE_NUM_LIMIT_KEY", bean);
                } else {
                    L.e("SceneListModel", "Get scene num limit failure");
                }
            }
        }, mHomeId);
    }

    @Override
    public void saveScene(final SmartSceneBean sceneBean) {
        // Copies the scene's fields into a plain SceneBean; its enabled flag picks enableScene or
        // disableScene below.
        SceneBean bean = new SceneBean();
        bean.setActions(sceneBean.getActions());
        bean.setBackground(sceneBean.getBackground());
        bean.setCode(sceneBean.getCode());
        bean.setConditions(sceneBean.getConditions());
        bean.setEnabled(sceneBean.isEnabled());
        bean.setStickyOnTop(sceneBean.isTop());
        bean.setId(sceneBean.getId());
        bean.setName(sceneBean.getName());

        if (bean.isEnabled()) {
            TuyaHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    notifyEnableError(SceneListModel.this, 20003, code, error);
                }

                @Override
                public void onSuccess() {
                    // size() and get(i) read the singleton's list again on each pass. After the
                    // matching list entry, the bean from getSceneById is set too; unlike
                    // setSceneEnabled, no 1235 is reported.
                    for (int i = 0; i < SceneCacheManager.getInstance().getSceneList().size(); i++) {
                        SmartSceneBean smartSceneBean = SceneCacheManager.getInstance().getSceneList().get(i);
                        if (TextUtils.equals(smartSceneBean.getId(), sceneBean.getId())) {
                            smartSceneBean.setEnabled(true);
                            break;
                        }
                    }
                    applySceneEnabledChange(SceneListModel.this, sceneBean.getId(), true);
                    L.i("SCENELISTMODEL", "scene");
                }
            });
        } else {
            bean.getConditions();

            TuyaHomeSdk.newSceneInstance(bean.getId()).disableScene(bean.getId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    notifyDisableError(SceneListModel.this, 20003, code, error);
                }

                @Override
                public void onSuccess() {
                    for (int i = 0; i < SceneCacheManager.getInstance().getSceneList().size(); i++) {
                        SmartSceneBean smartSceneBean = (SmartSceneBean) SceneCacheManager.getInstance().getSceneList().get(i);
                        if (TextUtils.equals(smartSceneBean.getId(), sceneBean.getId())) {
                            smartSceneBean.setEnabled(false);
                            break;
                        }
                    }
                    applySceneEnabledChange(SceneListModel.this, sceneBean.getId(), false);
                    L.i("SCENELISTMODEL", "scene");
                }
            });
        }
    }

    @Override
    public void loadFamily() {
        // Asks the cache manager for scene data and reports 12351 with a placeholder object, or
        // 12341 with the error. The lists passed to onSuccess are not forwarded.
        SceneCacheManager.getInstance().requestSceneData(new SceneCacheDataManager.SceneDataRequestListener() {

            @Override
            public void onSuccess(List<SmartSceneBean> sceneBeans, List<SmartSceneBean> channel) {
                notifySceneDataReady(SceneListModel.this, 12351, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                notifySceneDataError(SceneListModel.this, 12341, errorCode, errorMsg);
            }
        });
    }

    public SmartSceneBean findSceneBean(SceneMenuBean menu) {
        // If the cache returns null for the id, computeSceneStatus maps it to -1.
        return SceneCacheManager.getInstance().getSceneById(menu.getId());
    }

    @Override
    public ArrayList<String> getSceneIdList() {
        return sceneIds;
    }

    @Override
    public void removeMenu(SceneMenuBean bean) {
        // Runs the scene with the menu's id. Only failures are reported, under 1236; success is
        // silent.
        TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                notifyExecuteError(SceneListModel.this, 1236, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public final void loadScenes2() {
        // Uses refreshSceneData, where loadFamily uses requestSceneData. It reports 1235 on
        // success and 1234 on error, and shares 1235 with updateSceneEnabledInList.
        SceneCacheManager.getInstance().refreshSceneData(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> sceneBeans, List<SmartSceneBean> channel) {
                notifyScenesLoaded(SceneListModel.this, 1235, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                notifyScenesLoadError(SceneListModel.this, 1234, errorCode, errorMsg);
            }
        });
    }

    public final void updateSceneEnabled(String sceneId, boolean state) {
        // Changes only the bean found by id. List entries are updated separately, by
        // updateSceneEnabledInList or by saveScene's own loop.
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getSceneById(sceneId);
        if (sceneBean != null) {
            sceneBean.setEnabled(state);
        }
    }

    public final void updateSceneEnabledInList(String sceneId, boolean state) {
        // Stops at the first entry with a matching id. 1235 is reported even when nothing matched.
        for (int i = 0; i < SceneCacheManager.getInstance().getSceneList().size(); i++) {
            SmartSceneBean smartSceneBean = SceneCacheManager.getInstance().getSceneList().get(i);
            if (TextUtils.equals(smartSceneBean.getId(), sceneId)) {
                smartSceneBean.setEnabled(state);
                break;
            }
        }
        resultSuccess(1235, new Object());
    }

    @Override
    public void renameScene(String sceneId, final String name) {
        ZigBeeLocalSceneHolder.createLocalScene(new ArrayList<>(), new ArrayList<>());
        // As with the other local scene calls, a fresh holder is created first;
        // executeNewLocalScene gets the id and name, and the outcome is only logged.
        ZigBeeLocalSceneHolder.getLocalScene().executeNewLocalScene(sceneId, name, new IResultCallback() {
            @Override
            public void onSuccess() {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee suc");

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.i("HHHHHH_Zigbee_NEW", "exe local net zigbee error:" + errorCode + ":" + errorMsg);
            }
        });
    }

    @Override
    public void loadSceneAppearance() {
        // On success the ids are stored in sceneIds before 20005 reports them. Errors are ignored.
        SceneCacheManager.getInstance().requestSceneAppearance(new SceneCacheDataManager.SceneAppearanceListener() {
            @Override
            public void onSuccess(ArrayList<String> ids) {
                setSceneIds(SceneListModel.this, ids);
                notifySceneIdsLoaded(SceneListModel.this, 20005, ids);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void getRecomLeq() {
        // Example: with mLastTime at 4500, a call at 5000 differs by 500 and is skipped, while a
        // call at 5600 differs by 1100 and is sent. Only sent calls move mLastTime.
        long now = System.currentTimeMillis();
        if (now - mLastTime > 1000L) {//防止频繁回调一次刷新多次后端接口
            mLastTime = now;
            // The request is for the current home from SceneHomeUtils. Errors are dropped; success
            // reports 7 with an empty string.
            TuyaHomeSdk.getSceneManagerInstance().requestRecomMore(SceneHomeUtils.getCurrentHomeId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                    SceneListModel.notifyRecommendLoaded(SceneListModel.this, 7, "");
                }
            });
        }
    }

}
