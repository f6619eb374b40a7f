/*
 * Drives the scene list page. It turns user taps into screens for editing, creating, sorting,
 * logging and running scenes. It runs a manual scene by routing its tasks either to the model or
 * to direct device, group and mesh commands, and it feeds the view from model results. The model
 * posts its results to the shared handler, and handleMessage maps each message code to view
 * updates. Family changes, scene update listeners and event bus events lead to reloads through
 * reloadScenes, refreshSceneList and refreshAll. The constructor subscribes to the event bus, and
 * onDestroy unsubscribes and cancels the timer that spaces mesh commands.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.data.api.AbsSceneDataService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.ZigbeeGroupSceneBean;
import com.tuya.smart.scene.base.event.FragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.SceneEnableOrDisableEvent;
import com.tuya.smart.scene.base.event.SceneListUpdateEvent;
import com.tuya.smart.scene.base.event.SceneRecommendRefreshEvent;
import com.tuya.smart.scene.base.event.SceneTabSwitchEvent;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.activity.ManualEditActivity;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene.ui.IWiserSceneListModel;
import com.tuya.smart.scene.ui.IWiserSceneListView;
import com.tuya.smart.scene.ui.WiserMatrixSceneExecuteActivity;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.event.PersonalInfoEvent;
import com.tuyasmart.stencil.event.SceneListModifyEvent;
import com.tuyasmart.stencil.event.SceneRefreshEvent;
import com.tuyasmart.stencil.event.UIUpdateEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SceneListPresenter extends BasePresenter implements SceneTabSwitchEvent,
        SceneEnableOrDisableEvent, PersonalInfoEvent,
        SceneRecommendRefreshEvent, SceneListModifyEvent,
        SceneRefreshEvent, UIUpdateEvent,
        SceneListUpdateEvent, FragmentUpdateDataEvent {

    /**
     * Static, so one list serves every presenter instance: message 20005 appends to it,
     * setSceneNameCache swaps it, and onDestroy of any instance clears it.
     */
    public static ArrayList<String> sceneNameCache = new ArrayList<>();
    public IWiserSceneListView view;
    public IWiserSceneListModel model;
    /**
     * May be null when no statistics service is registered, so every use below checks it first.
     */
    public StatService statService;
    /**
     * family、toolbar发生变化时使用
     */
    public AbsFamilyService familyService;
    public int familyCount = 0;
    /**
     * Static switch read by isEnabled; when false, scene updates from the SDK no longer trigger
     * reloadScenes in any instance.
     */
    public static boolean enabled = true;
    public final SceneEditService sceneEditService;
    public final SmartCreatInteractor interactor;
    // 是否支持商城入口的标记
    public boolean mallSupported = false;
    public final TuyaMallService mallService;
    /**
     * Time in milliseconds of the last refreshHome call that passed its one-second throttle;
     * starting at 0 lets the first call through.
     */
    public long mLastRefreshTime = 0;
    /**
     * Shared by every executeGroupActions call to delay mesh commands. After onDestroy cancels it,
     * scheduling on it throws IllegalStateException.
     */
    public Timer timer;
    public final Activity activity;
    /**
     * Reacts to family changes reported by the family service once the constructor has handed it
     * this observer.
     */
    public OnFamilyChangeExObserver2 familyChangeObserver = new OnFamilyChangeExObserver2() {

        @Override
        public void f0(long homeId, String homeName, boolean isShare) {

        }

        @Override
        public void q(long oldGid, String newName) {
            if (view != null) {
                view.updateFamilyName(newName);
                view.setItemEnabled(0, true);
            }
            if (0L != oldGid) {
                com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().release();
                // Order matters here: the cache is released first, so the reload, list refresh and
                // recommend/mall refresh all start from an empty cache.
                reloadScenes();
                refreshSceneList();
                refreshAll();

            }
        }

        @Override
        public void C(String oldFamilyName) {
            if (view != null) {
                view.updateFamilyName(oldFamilyName);
            }
        }

        @Override
        public void M(List<HomeBean> allFamilies, HomeBean currentFamily) {
            if (null != allFamilies) {
                familyCount = allFamilies.size();
            }
            if (currentFamily != null) {
                updateFamilyName(currentFamily, currentFamily.getName(), familyCount);
            } else {
                // The single-family fallback runs only when checkFamilyToolbar returns true;
                // otherwise a null current family leaves the toolbar text as it was.
                if (checkFamilyToolbar()) {
                    if (allFamilies != null && allFamilies.size() == 1) {
                        HomeBean homeBean = allFamilies.get(0);
                        if (view != null) view.updateFamilyName(homeBean.getName());
                    }
                }
            }
        }


        @Override
        public void Y(boolean isHaveMesh) {

        }

        @Override
        public void t0() {

        }
    };
    /**
     * Handed to the scene manager in registerListeners, so SDK scene changes reach this presenter.
     */
    public ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            // Skipped while the static enabled flag is false, so scene updates arriving then are
            // dropped and not queued.
            if (isEnabled()) reloadScenes();
        }

        @Override
        public void onCollectionsUpdateListener() {
            // Runs 300 ms later on the presenter's handler, so both refreshes happen on the
            // handler's thread and after the triggering update.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAll();
                    refreshSceneList();
                }
            }, 300);
        }
    };

    /**
     * Passes each device scene list from the SDK straight into the local scene cache.
     */
    public IDevSceneListUpdateListener devSceneListListener = new IDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<SceneBean> allLocalList) {
            cacheSceneList(allLocalList);
        }
    };

    /**
     * Setup order matters. The model gets mHandler so its results arrive in handleMessage. The
     * observers are handed to the family service before the first load, and the initial
     * refreshHome runs after the model exists.
     */
    public SceneListPresenter(Activity activity, IWiserSceneListView view) {
        super(activity);
        this.activity = activity;
        this.model = new SceneListModel(activity, mHandler);
        this.view = view;
        this.statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        familyService = (AbsFamilyService) AppContextHolder.getInstance().getService(AbsFamilyService.class.getName());
        sceneEditService = (SceneEditService) FamilyServiceLocator.getInstance().getService(SceneEditService.class.getName());
        if (null != familyService){
            familyService.I1(familyChangeObserver);
            familyService.J1(toolBarObserver);
        }
        // SDK scene listeners are registered only for Fragment views; other views get no SDK scene
        // update callbacks.
        if(view instanceof Fragment){
            registerListeners();
        }

        TuyaSmartSdk.getEventBus().register(this);
        timer = new Timer();
        familyService = (AbsFamilyService) FamilyServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        model.loadSceneAppearance();
        InteractorContext interactorContext = new InteractorContext(activity, mHandler);
        interactor = new SceneConfigChecker(interactorContext);
        // mLastRefreshTime is still 0 here, so this first call always passes the throttle and asks
        // the model for the current home.
        refreshHome(SceneHomeUtils.getCurrentHomeId());
        mallService = (TuyaMallService) FamilyServiceLocator.getInstance().getService(TuyaMallService.class.getName());
        // A missing mall service leaves mallSupported false, so refreshAll then only requests
        // recommendations.
        if (mallService != null && mallService.isSupportMall()) {
            mallSupported = true;
        }


    }

    /**
     * Throttles model requests to one per second. The stamp moves only when a call passes.
     * Example: calls at 10000, 10800 and 11001 ms; the second is dropped (800 ≤ 1000), the third
     * runs (1001 > 1000). Calls exactly 1000 ms apart are dropped.
     */
    public void refreshHome(long homeId) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastRefreshTime > 1000L) {
            mLastRefreshTime = currentTime;
            model.deleteScene(homeId);
        }
    }

    /**
     * Must run before SDK scene updates can reach smartUpdateListener and devSceneListListener.
     */
    public final void registerListeners() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener);
        TuyaHomeSdk.getSceneManagerInstance().reisterDevSceneListUpdateListener(devSceneListListener);
    }

    public void onSceneStatusChanged(SmartSceneBean smartSceneBean, int id) {

    }

    /**
     * Recommendations are always requested; the model's scene load runs only when the mall entry
     * is supported.
     */
    public void refreshAll() {
        requestRecommendList();
        if(mallSupported){
            model.loadScenes();
        }
    }


    /**
     * Returns whatever model.getSceneIdList yields, so its content is decided by the model.
     */
    public ArrayList<String> getSceneNameList() {
        return model.getSceneIdList();
    }

    /**
     * Replaces the static list for all instances; later 20005 messages then append into the
     * caller's list object.
     */
    public void setSceneNameCache(ArrayList<String> list) {
        sceneNameCache = list;
    }


    /**
     * Gatekeeper for creating: no current home (id 0) or a non-admin user shows the member dialog.
     * A null home bean does nothing. Admins get type 0 for openEditWithNames and type 1 for
     * openCreateWithNames; any other type does nothing.
     */
    public void openCreateForType(int type,List<String> sceneName) {
        if (SceneHomeUtils.getCurrentHomeId() == 0L) {
            view.showMemberNotOperateDialog();
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneHomeUtils.getCurrentHomeId()).getHomeBean();
        if (homeBean != null) {
            boolean isAdmin = homeBean.isAdmin();
            if (isAdmin) {
                if (type == 0) {
                    if (statService != null) {
                        statService.u1("4r9R9pVxNM9AkwTIIPvxV");
                    }
                    // The names must be an ArrayList, because openEditWithNames casts them to
                    // ArrayList before putting them in the Bundle.
                    openEditWithNames(sceneName);
                } else if (type == 1) {
                    if (statService != null) {
                        statService.u1("4sMshuPBw0LCqggndRDTo");
                    }
                    openCreateWithNames(sceneName);
                }
            } else {
                view.showMemberNotOperateDialog();
            }
        }
    }

    /**
     * The statistics event fires before the home check, so it is logged even when no home is
     * selected; in that case the method returns without a dialog. Admins reach openSceneSort with
     * the same type (0 or 1), and other types do nothing.
     */
    public void openSceneCreateByType(int type) {
        if (statService != null) {
            statService.u1("4JCV9KIyRh5GDTnfazwPP");
        }
        if (SceneHomeUtils.getCurrentHomeId() == 0L) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneHomeUtils.getCurrentHomeId()).getHomeBean();
        if (homeBean != null) {
            boolean isAdmin = homeBean.isAdmin();
            if (isAdmin) {
                if (type == 0) {
                    openSceneSort(0);
                } else if (type == 1) {
                    openSceneSort(1);
                }
            } else {
                view.showMemberNotOperateDialog();
            }
        }
    }

    /**
     * 根据场景状态handle不同scene场景情况
     */
    public void handleSceneAction(SmartSceneBean bean, boolean isAdmin) {
        // Beans with an empty id but a non-empty code are ignored; for example id "" with code
        // "abc" runs nothing and opens nothing.
        if (TextUtils.isEmpty(bean.getId()) && !TextUtils.isEmpty(bean.getCode())) {
            return;
        }

        // The model's menu position picks the branch. Positions -1 and 2 open the editor for
        // admins, 1 and 3 show a toast, 0 runs the scene, and other values do nothing.
        int action = model.getMenuPosition(bean);

        // Stays -1 for the editor branches and unknown positions, so nothing happens after the
        // switch for them.
        int menuId = -1;
        switch (action) {
            case -1:
                if (!isAdmin) {
                    view.showMemberNotOperateDialog();
                } else {
                    // The scene's own name is left out of the list, so the editor can check new
                    // names against the other scenes only.
                    List<String> emptyNames = getSceneNamesExcluding(bean.getName());
                    openSceneCreate(bean, emptyNames);
                }


                break;
            case 0:
                menuId = 0;

                break;
            case 1:
                menuId = ResourceIds9.ty_smart_scene_all_device_offline;
                break;
            case 2:
                if (!isAdmin) {
                    view.showMemberNotOperateDialog();
                } else {
                    List<String> sceneNames = getSceneNamesExcluding(bean.getName());
                    openSceneCreate(bean, sceneNames);
                }
                break;
            case 3:
                menuId = ResourceIds9.ty_smart_scene_all_device_abnor;
                break;
            default:
                break;
        }

        if (menuId == 0) {//设备在线
            List<SceneTask> actions = bean.getActions();
            // Full copy of the actions, taken before the list is filtered below. It is put back
            // once dispatch is done, so the bean keeps every task.
            List<SceneTask> sceneTasks = new ArrayList<>();
            // A scene without actions returns before the view is told and before any filtering, so
            // the bean needs no restoring.
            if (null == actions) {
                return;
            }
            sceneTasks.addAll(actions);
            List<SceneTask> removeTasks = new ArrayList<>();
            // Notification executors (push, voice call, SMS) are collected to be taken off the
            // bean's live list; the copy above still holds them.
            for (SceneTask task : actions) {
                if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger") ||
                        TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")
                        || TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                    removeTasks.add(task);
                }
            }
            bean.getActions().removeAll(removeTasks);
            if (null != bean.getActions()) {
                bean.getActions().removeAll(removeTasks);
            }
            // The view receives the bean while its list lacks the notification tasks.
            view.onSceneSaved(bean);
            List<SceneTask> lstZigBeeSceneTasks = new ArrayList<>();

            boolean hasZigBeeSplitTask = false;
            boolean actionExt = false;
            boolean containsIrTask = false;
            boolean isAllGroupOnline = true;
            // Scans the full copy, notification tasks included, to set the four flags that choose
            // the run path below.
            for (SceneTask task : sceneTasks) {
                String devId = task.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // Only ZigBee sub-devices that are locally online and whose task supports local
                // execution are split off for updateTasks.
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline()) {
                    if (SceneHomeUtils.supportsLocalExecution(task)) {
                        lstZigBeeSceneTasks.add(task);
                        hasZigBeeSplitTask = true;
                    }
                }
                if (ActionRegistry.getInstance().isRemoteAction(task.getActionExecutor())) {
                    actionExt = true;

                }
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    // A group task needs a numeric entity id; Long.parseLong throws
                    // NumberFormatException otherwise.
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                    if (groupBean != null) {
                        List<DeviceBean> list = groupBean.getDeviceBeans();
                        // A group with no devices leaves isAllGroupOnline unchanged; any member
                        // that is not locally online makes it false.
                        if (list == null || list.isEmpty()) {
                            continue;
                        }
                        for (DeviceBean deviceBean1 : list) {
                            if (!deviceBean1.getIsLocalOnline()) {
                                isAllGroupOnline = false;
                            }
                        }
                    }
                }
                if (TextUtils.equals("irIssueVii", task.getActionExecutor()) || TextUtils.equals("irIssue", task.getActionExecutor())) {
                    containsIrTask = true;
                }
            }
            // Until the full copy is put back, the bean's actions hold neither notification tasks
            // nor the split ZigBee tasks. So removeMenu below receives the reduced list.
            bean.getActions().removeAll(lstZigBeeSceneTasks);

            // For a new local scene only the first dpIssue, toggle or irIssueVii task is issued,
            // because of the break. The reduced list is searched when it has tasks, otherwise the
            // split ZigBee list. Example: [dpIssue on ZigBee A (split), dpIssue on B] issues B;
            // [dpIssue on ZigBee A] alone issues A.
            if (bean.isNewLocalScene()) {
                // 不为空证明还有其它非link任务
                if (!bean.getActions().isEmpty()) {
                    for (SceneTask task : bean.getActions()) {
                        if (TextUtils.equals(task.getActionExecutor(), "dpIssue")
                                || TextUtils.equals(task.getActionExecutor(), "toggle")
                                || TextUtils.equals(task.getActionExecutor(), "irIssueVii")) {
                            issueSceneTask(task, bean.getId());
                            break;
                        }
                    }
                } else {
                    for (SceneTask task : lstZigBeeSceneTasks) {
                        if (TextUtils.equals(task.getActionExecutor(), "dpIssue")
                                || TextUtils.equals(task.getActionExecutor(), "toggle")
                                || TextUtils.equals(task.getActionExecutor(), "irIssueVii")) {
                            issueSceneTask(task, bean.getId());
                            break;
                        }
                    }
                }
            } else {
                // Split ZigBee tasks go to updateTasks first. Then the rest is routed: any remote action
                // sends the whole bean to removeMenu (cloud run). IR content also goes there. Otherwise tasks run
                // locally, unless a group member is offline, the reduced list still has tasks and
                // the network is up.
                if (hasZigBeeSplitTask) {
                    model.updateTasks(lstZigBeeSceneTasks);
                }
                if (actionExt) {
                    model.removeMenu(bean);
                } else if (!isAllGroupOnline) {
                    // Example: one group member offline, network up, reduced list holding one
                    // dpIssue task; the bean goes to removeMenu. With the network down, the same
                    // tasks run locally unless IR is involved.
                    if (bean.getActions().isEmpty() || !NetworkChecker.isConnected(activity)) {
                        // 包含ir的本地
                        if (containsIrTask || hasIrDevice(bean.getActions())) {
                            model.removeMenu(bean);
                        } else {
                            // Only the reduced list is sent, so the split ZigBee tasks, already
                            // passed to updateTasks, are not sent twice.
                            executeGroupActions(bean.getActions());
                        }
                    } else {
                        model.removeMenu(bean);

                    }
                } else {
                    // 包含ir的本地
                    if (containsIrTask || hasIrDevice(bean.getActions())) {
                        model.removeMenu(bean);
                    } else {
                        executeGroupActions(bean.getActions());
                    }
                }
            }

            // Every path that got past the null check ends here, so the bean leaves this method
            // with its original task list.
            bean.setActions(sceneTasks);

        } else if (menuId != -1) {
            // Here menuId is one of the two string resources set for positions 1 and 3.
            view.showToast(menuId);
        }
    }


    /**
     * Only tasks with an all-digit entity id are looked up as groups. It returns true at the first
     * member that is an IR TV or CFMT device, and false when no group qualifies or the list is
     * empty.
     */
    public final boolean hasIrDevice(List<SceneTask> sceneTasks) {
        for (int x = 0; x < sceneTasks.size(); x++) {
            SceneTask action = sceneTasks.get(x);
            if (isNumeric(action.getEntityId())) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(action.getEntityId()));
                if (groupBean != null) {
                    List<DeviceBean> deviceBeanList = groupBean.getDeviceBeans();
                    if (deviceBeanList != null && deviceBeanList.size() > 0) {
                        for (DeviceBean deviceBean : deviceBeanList) {
                            if (WiserPidUtil.isIRTVDevice(deviceBean.getDevId()) || WiserPidUtil.isCFMTDeviceByDevId(deviceBean.getDevId())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isNumeric(String str) {
        // matches() needs the whole string to be digits: "123" is true, "" is false, "12a" is
        // false and "-5" is false. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Sends each task directly, in list order. Group tasks go to the sig mesh, mesh or plain group
     * sender. Local-action device tasks go to a mesh sender through the timer, or straight to the
     * device. Tasks of other executors, and unknown groups or devices, are skipped.
     */
    public final void executeGroupActions(List<SceneTask> actions) {
        for (int x = 0; x < actions.size(); x++) {
            SceneTask action = actions.get(x);
            if (TextUtils.equals(action.getActionExecutor(), "deviceGroupDpIssue")) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(action.getEntityId()));
                if (groupBean != null) {
                    JSON json = new JSONObject(action.getExecutorProperty());
                    // A group counts as mesh only with a non-empty mesh id and type 1. It then
                    // uses the sig mesh sender when the SDK knows a sig mesh for that id,
                    // otherwise the older mesh sender.
                    if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                        if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            DeviceCommandSender.sendSigMeshGroupDps(groupBean, json.toJSONString());
                        } else {
                            DeviceCommandSender.sendMeshGroupDps(groupBean, json.toJSONString());
                        }
                    } else {
                        DeviceCommandSender.sendGroupDps(groupBean, json.toJSONString());
                    }
                }
            } else if (ActionRegistry.getInstance().isLocalAction(action.getActionExecutor())) {
                final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
                if (deviceBean != null) {
                    final com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(action.getExecutorProperty());
                    if (deviceBean.isBleMesh()) {
                        // Stays null for a BLE mesh device that is neither blue mesh nor sig mesh,
                        // so no command is sent for it.
                        TimerTask task = null;
                        if (deviceBean.isBlueMesh()) {
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    DeviceCommandSender.sendBlueMeshDps(deviceBean, json.toJSONString());
                                }
                            };
                        } else if (deviceBean.isSigMesh()) {
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    DeviceCommandSender.sendSigMeshDps(deviceBean, json.toJSONString());
                                }
                            };
                        }
                        // mesh 设备按顺序间隔 350ms 下发
                        if (null != task) {
                            // The delay uses the task's index in the whole list, not a count of
                            // mesh tasks. Mesh tasks at indexes 0 and 3 are sent at 0 ms and 1050
                            // ms, while non-mesh tasks go out at once on the calling thread.
                            timer.schedule(task, 350 * x);
                        }
                    } else {
                        final String devId = deviceBean.devId;
                        if (TextUtils.equals("irIssueVii", action.getActionExecutor())) {
                            Map<String, Object> params = new HashMap<>();
                            // The executor properties are copied into a new map before
                            // fillIrParams adds to it, so the task's own property map is not
                            // changed here.
                            params.putAll(action.getExecutorProperty());
                            DeviceCommandSender.fillIrParams(devId, params);
                            DeviceCommandSender.sendDeviceDps(devId, new JSONObject(params).toJSONString());
                        } else {
                            // Must run before the send: it rewrites toggle values in json to
                            // concrete booleans.
                            applyToggle(json, action, deviceBean);
                            DeviceCommandSender.sendDeviceDps(devId, json.toJSONString());
                        }


                    }
                }
            }

        }
    }

    /**
     * @desc 为处理action 为toggle 兼容为latch开关执行数据
     */
    public final void applyToggle(JSONObject jsonObject, SceneTask action, DeviceBean deviceBean) {

        if (!jsonObject.containsValue("toggle")
                && !action.getActionExecutor().contains("toggle")) {
            return;
        }
        Iterator<Map.Entry<String, Object>> it = jsonObject.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String dpid = entry.getKey();
            Map<String, Object> dpsMap = deviceBean.getDps();
            if (dpsMap == null || !dpsMap.containsKey(dpid)) {
                continue;
            }
            Object value = dpsMap.get(dpid);
            if (value instanceof Boolean) {
                jsonObject.put(dpid, !(Boolean) value);
            }
        }
    }

    /**
     * Picks a gateway id: for sig mesh or Bluetooth devices the parent id, but only when that
     * parent device is known, else "". For others it is the mesh id. An empty id or an unknown
     * device issues nothing.
     */
    public final void issueSceneTask(SceneTask task, String id) {
        String deviceId = task.getEntityId();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            String cid = "";
            if (deviceBean.isSigMesh() || deviceBean.isBluetooth()) {
                cid = deviceBean.getParentId();
                cid = TuyaHomeSdk.getDataInstance().getDeviceBean(cid) == null ? "" : cid;
            } else {
                cid = deviceBean.getMeshId();
            }
            // renameScene (local run) is used when the device is locally online, updateSceneName (run online) when it is not.
            if (!TextUtils.isEmpty(cid)) {
                if (deviceBean.getIsLocalOnline()) {
                    model.renameScene(cid, id);
                } else {
                    model.updateSceneName(cid, id);
                }
            }
        }
    }

    public void clearPending() {
        model.registerListener();
    }

    /**
     * Looks the edit service up again rather than using the field. The names must be an ArrayList
     * because of the cast.
     */
    public void openEditWithNames(List<String> sceneNames) {
        SceneEditService sceneEditService =
                (SceneEditService) FamilyServiceLocator.getInstance().getService(SceneEditService.class.getName());

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sceneNameList", (ArrayList<String>) sceneNames);

        sceneEditService.s1(activity, bundle, -1);
    }

    /**
     * Same as openEditWithNames but calls v1 on the service; the names again must be an ArrayList.
     */
    public void openCreateWithNames(List<String> sceneNames) {

        SceneEditService sceneEditService =
                (SceneEditService) FamilyServiceLocator.getInstance().getService(SceneEditService.class.getName());


        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sceneNameList", (ArrayList<String>) sceneNames);

        sceneEditService.v1(activity, bundle, -1);
    }

    public void openSceneCreate(SmartSceneBean bean, List<String> sceneNames) {
        if (null != bean) {
            // Actions are localized before the editor opens; a null bean skips this and
            // openManualEdit then returns at once.
            SceneActionLocalizer.localizeSceneActions(activity, bean);
        }

        openManualEdit(bean, false, sceneNames);
    }

    /**
     * 获取当前SmartScene 名称集合
     */
    public List<String> getSceneNamesExcluding(String sceneName) {
        return excludeName(model.getSceneNames(), sceneName);
    }

    /**
     * model.loadFamily runs even with no current home; only the throttled refreshHome needs a home
     * id other than 0.
     */
    public void reloadScenes() {
        clearSceneCache(false);
        if (0 == SceneHomeUtils.getCurrentHomeId()) {
            return;
        }
        refreshHome(SceneHomeUtils.getCurrentHomeId());


    }


    /**
     * With showDialog true the scene cache is released and the view shows its loading state. With
     * false only the family is reloaded.
     */
    public void clearSceneCache(boolean showDialog) {
        model.loadFamily();
        if (showDialog) {
            com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().release();
            view.loadStart();
        }
    }


    public void refreshSceneList() {
        model.refreshList();
    }

    /**
     * Removes every entry equal to name, not just the first. Example: ["A","B","A"] with "A" gives
     * ["B"]. A null name keeps all entries, and a null list gives an empty list. The result is
     * always a new list.
     */
    public final List<String> excludeName(List<String> sceneNames, String name) {
        List<String> filtered = new ArrayList<>();
        if (null == sceneNames) {
            return filtered;
        }
        for (int index = 0; index < sceneNames.size(); index++) {
            String temp = sceneNames.get(index);
            if (name == null || !name.equals(temp)) {
                filtered.add(temp);
            }
        }
        return filtered;
    }

    public void resetData() {
        model.loadBanners();
    }

    public void setEnabled(boolean enabled) {
        SceneListPresenter.enabled = enabled;
    }

    /**
     * When the scene is cached, the cached instance gets a single condition of entity type 99 and
     * is stored back. That instance, not the passed bean, becomes the current scene. Request code
     * 3 is used for the result.
     */
    public void openManualEdit(SmartSceneBean sceneBean, boolean isSmartCreate, List<String> sceneNames) {
        if (null == sceneBean) return;
        Intent intent = ManualEditActivity.createIntent(activity);
        // Cache lookup by id; null means the passed bean itself is handed to the editor.
        SmartSceneBean cacheSceneBean = com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getSceneById(sceneBean.getId());
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getSceneById("3tKBxgZmobAU2WId");

        if (cacheSceneBean != null) {
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition sceneCondition = new SceneCondition();
            sceneCondition.setEntityType(99);
            conditions.add(sceneCondition);
            cacheSceneBean.setConditions(conditions);
            com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().updateScene(cacheSceneBean);
        }

        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().setCurrentScene(cacheSceneBean != null ? cacheSceneBean : sceneBean);
        intent.putExtra("extra_isSmartCreate", isSmartCreate);
        intent.putExtra("imageUri", sceneBean.getBackground());
        intent.putStringArrayListExtra("sceneNameList", (ArrayList<String>) sceneNames);
        ActivityNavigator2.startForResult(activity, intent, 3, false);
    }


    public void openSmartEdit(SmartSceneBean sceneBean) {
        openSmartEditWith(sceneBean, false);
    }

    public void openSmartEditWith(SmartSceneBean sceneBean, boolean isSmartCreate) {
        if (null == sceneBean) {
            return;
        }
        Intent intent = SmartEditActivity.createIntent(activity);

        // A cached scene is localized and written back before the copy is made, so the editor's
        // copy carries localized actions.
        SmartSceneBean cacheSceneBean = com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getSceneById(sceneBean.getId());
        if (cacheSceneBean != null) {
            SceneActionLocalizer.localizeSceneActions(activity, cacheSceneBean);
            com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().updateScene(cacheSceneBean);
        }

        // The editor works on the copy from openForEdit, so the cached instance keeps its stored
        // day order until the edit is saved.
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().setCurrentScene(openForEdit(cacheSceneBean != null ? cacheSceneBean : sceneBean));
        intent.putExtra("extra_isSmartCreate", isSmartCreate);
        intent.putExtra("imageUri", sceneBean.getBackground());
        ActivityNavigator2.startForResult(activity, intent, 3, false);
    }

    /**
     * The automation as the editor works on it: a copy (as the cloud's JSON gives it) whose timer days
     * start on Monday, as the editor shows them; the stored days start on Sunday, and
     * rotateLoopsInConditions turns them back on save.
     */
    private static SmartSceneBean openForEdit(SmartSceneBean scene) {
        // The JSON round trip gives an independent copy. The holder below shares the copy's
        // condition lists, so transform's changes land in the copy.
        SmartSceneBean copy = JSON.parseObject(JSON.toJSONString(scene), SmartSceneBean.class);
        ZigbeeGroupSceneBean days = new ZigbeeGroupSceneBean();
        days.conditions = copy.getConditions();
        days.preConditions = copy.getPreConditions();
        days.transform();
        return copy;
    }


    /**
     * A class name from SceneMainService picks the execute screen. A missing service, an empty
     * name or ClassNotFoundException falls back to the default screen. Both paths send the scene
     * as JSON with the scene map and use request code 5.
     */
    public void openExecuteSceneActivity(SmartSceneBean sceneBean) {
        try {

            SceneMainService service = (SceneMainService) AppContextHolder.getInstance().getService(SceneMainService.class.getName());
            if (null != service && !TextUtils.isEmpty(service.v1())) {
                Class<?> clz = Class.forName(service.v1());
                Intent intent = new Intent(activity, clz);
                intent.putExtra("extra_execute_scene", JSON.toJSONString(sceneBean));
                // The map from the model is cast to Serializable for the Intent extra, so it must
                // be a serializable map such as HashMap.
                intent.putExtra("extra_scene_contain", (Serializable) getSceneMap());
                ActivityNavigator2.startForResult(activity, intent, 5, false);
            } else {
                openExecuteScene(sceneBean);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            openExecuteScene(sceneBean);
        }

    }

    public final void openExecuteScene(SmartSceneBean sceneBean) {
        Intent intent = new Intent(activity, WiserMatrixSceneExecuteActivity.class);
        intent.putExtra("extra_execute_scene", JSON.toJSONString(sceneBean));
        intent.putExtra("extra_scene_contain", (Serializable) getSceneMap());
        ActivityNavigator2.startForResult(activity, intent, 5, false);
    }


    /**
     * The current home id goes to the log screen as is, including 0 when no home is selected.
     */
    public void openSceneLog() {
        long homeId = SceneHomeUtils.getCurrentHomeId();
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);

        RouteManager.navigate(new RouteBuilder(activity, "scene_log_list").putExtras(bundle));
    }

    /**
     * Type 0 logs one statistics event and any other type logs the other. The type is passed on to
     * the sort screen, opened with request code 3.
     */
    public void openSceneSort(int type) {
        if(type==0 ){
            if (statService != null) {
                statService.u1("4CaLmZEldK93aOKPRq9YV");
            }
        }else {
            if (statService != null) {
                statService.u1("4rq8QbbcR31aS27nxmkc3");
            }
        }

        Intent intent = new Intent(activity, SceneSortActivity.class);
        intent.putExtra("type", type);
        ActivityNavigator2.startForResult(activity, intent, 3, false);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                view.showToast((String) msg.obj);
                break;
            case 1234:
                view.loadFinish();
                break;
            case 1235:
                view.loadFinish();
                // The loaded scenes (of the current home, after a switch too) reach the pages.
                view.hideDialog();
                SceneListTracker.markLoaded();
                SceneStateHolder.update(null);
                long currentTimeMillis = System.currentTimeMillis();
                long lastTime = PreferencesUtil.getLong("last_get_recommend_list_time");
                // 距上次拉取推荐列表超过 12 小时才重新拉取
                if (lastTime <= 0L || currentTimeMillis - lastTime >= 43200000L) {
                    PreferencesUtil.set("last_get_recommend_list_time", currentTimeMillis);
                    requestRecommendList();
                }
                AbsSceneDataService dataService = AppContextHolder.findService(AbsSceneDataService.class.getName());
                if (dataService != null) {
                    dataService.s1();
                }
                break;
            // This case has no break, so after marking the list modified and hiding the dialog it
            // also runs the 1239 handling below.
            case 12351:
                SceneListTracker.markModified();
                // The cached scenes, with those just saved, reach the pages.
                view.hideDialog();
                // fall through
            case 1239:
                Object removedMenu = msg.obj;
                // A removed menu is passed on only when msg.obj is a SceneMenuBean; loading
                // finishes either way.
                if (removedMenu instanceof SceneMenuBean) {
                    view.onMenuRemoved((SceneMenuBean) removedMenu);
                }
                view.loadFinish();
                break;

            case 2010:
                view.hideDialog();
                break;
            // Failure path: loading stops, the error text is shown and the menu is enabled again.
            // Code 7 does the same without a toast.
            case 6:
                view.loadFinish();
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                view.setMenuEnabled(true);
                break;

            case 7:
                view.loadFinish();
                view.setMenuEnabled(true);
                break;

            case 1237:
                view.showToast(ErrorStringRes.ty_smart_scene_start_succ);
                break;

            case 1238:
                Result result1 = (Result) msg.obj;
                view.showToast(result1.getError());
                break;

            case 1236:
                Result result2 = (Result) msg.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(activity, result2.getErrorCode(), result2.getError());
                break;

            //文字banner
            case 3001:
                // An empty or null banner list shows the empty state instead of banners.
                List bannerDataList = (List) ((Result) msg.obj).getObj();
                if (bannerDataList != null && !bannerDataList.isEmpty()) {
                    view.showBanners(bannerDataList);
                } else {
                    view.showEmpty();
                }
                break;

            case 2008:
                // The result object must be an Integer; it replaces familyCount, so the count from
                // the model overrides the one set by the family observer.
                familyCount = (Integer) ((Result) msg.obj).obj;
                break;

            case 3003:
                List sceneBeanList = (List) ((Result) msg.obj).getObj();
                if (sceneBeanList != null) {
                    view.showScenes(sceneBeanList);
                }
                break;
            case 3002:
                view.showEmpty();
                break;
            case 3004:
                String errMsg = (String) ((Result) msg.obj).getObj();
                TipToastHelper.show(activity, activity.getString(ErrorStringRes.ty_scene_recom_not_interest_toast), ToastPosition.RIGHT);
                view.onSceneRenamed(errMsg);
                break;
            case 20005:
                // A null result counts as empty. Names are appended without removing duplicates,
                // so repeated loads grow the static cache until onDestroy clears it.
                ArrayList<String> lstScenes = (ArrayList<String>) ((Result) msg.obj).getObj();
                lstScenes = lstScenes == null ? new ArrayList<String>() : lstScenes;
                sceneNameCache.addAll(lstScenes);
                break;
            case 20003:
                // The value stored under the "error" key is passed to onFamilyChanged; a null map
                // is ignored.
                Map<String, String> resultMap = (Map<String, String>) ((Result) msg.obj).getObj();
                if (resultMap != null) {
                    String scnData = (String) resultMap.get("error");
                    view.onFamilyChanged(scnData);
                }
                break;

            // Consumed and reported as handled, so the base presenter never sees this code.
            case 20002:
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != sceneNameCache) sceneNameCache.clear();
        TuyaSmartSdk.getEventBus().unregister(this);
        if (model != null) model.onDestroy();
        if(null != familyService) {
            familyService.P1(familyChangeObserver);
            familyService.Q1(toolBarObserver);
        }
        if (timer != null) {
            timer.cancel();
        }
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
    }

    @Override
    public void onEvent(FlagHolder pdcEvent) {
        if (pdcEvent.enabled) {
            view.setItemEnabled(0, false);
        } else {
            view.setItemEnabled(1, false);
        }
    }


    @Override
    public void onEventMainThread(UpdateEventModel event) {
        throw null;
    }

    @Override
    public void onEventMainThread(SceneTaskPostEvent event) {
        switch (event.getCode()) {
            case 909:
                model.isLoading();
                reloadScenes();
                break;
        }
    }

    @Override
    public void onEvent(PersonalInfoChangeModel headPicEvent) {
        view.showDialog();
    }

    @Override
    public void onEvent(ActionRecord actionRecord) {
        if (actionRecord.getType() == ActionRecord.ActionType.CREATE) {
            view.onSceneRenamed(actionRecord.getName());
            Bundle bundle = new Bundle();
            bundle.putString("tab", "ty_scene");
            RouteManager.navigate(RouteManager.buildUrlWithBundle(activity, "home", bundle));
        } else {
            view.onSceneRenamed(actionRecord.getName());
        }
    }

    @Override
    public void onEvent(UiStateEvent pdcEvent) {
        if (pdcEvent.isActive()) {
            view.dismissDialog();
        } else {
            view.showNetworkError();
        }
    }

    @Override
    public void onEvent(SceneEnableEvent tuyaEvent) {
        // Scene Enable
        model.setSceneEnabled(tuyaEvent.getSceneId(), tuyaEvent.getState());
    }

    @Override
    public void onEvent(SceneListRefreshEvent tuyaEvent) {
        model.loadFamily();
    }

    @Override
    public void onEvent(SceneReloadEvent event) {
        reloadScenes();
    }
    /**
     * The bean must already carry its new state, since the statistics event is picked from
     * isEnabled() before the model saves it.
     */
    public void onSceneEnableChanged(SmartSceneBean sceneBean) {
        if (sceneBean.isEnabled()) {
            if (statService != null) {
                statService.u1("4E4qq5oF9Xtm4RS51VbIn");
            }
        } else {
            if (statService != null) {
                statService.u1("4BLsLTOqS52dfV04KBOva");
            }
        }
        // Scene Enable
        model.saveScene(sceneBean);
    }
    public void openPersonalInfo() {
        RouteManager.navigate(RouteManager.buildUrl(activity, "personal_info"));
    }


    /**
     * Comes straight from the model; the execute screens receive it as an Intent extra.
     */
    public Map<String, SmartSceneBean> getSceneMap() {
        return model.getSceneMap();
    }

    public void requestRecommendList() {
        model.getRecomLeq();
    }

    private static boolean isEnabled() {
        return enabled;
    }

    /**
     * The same handler the model posts to, so delayed work posted here is handled on the same
     * thread as handleMessage.
     */
    private SafeHandler getHandler() {
        return mHandler;
    }

    /**
     * 同步场景缓存
     *
     * @param localSceneList
     */
    public final void cacheSceneList(List<SceneBean> localSceneList) {
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().cacheLocalScenes(localSceneList);
    }

    /**
     * Passes the toolbar's refresh flag straight to the view's refresh indicator.
     */
    public OnFamilyUpdateToolBarObserver toolBarObserver = new OnFamilyUpdateToolBarObserver() {

        @Override
        public void a(boolean autoRefresh) {
            if (view != null) view.setRefreshing(autoRefresh);
        }
    };

    /**
     * @desc 切换刷新家庭toolbar
     */
    public void updateFamilyName(HomeBean currentFamily, String familyName, int allFamiliesCnt) {
        // A null or empty name is shown as "", so the view never receives null; the family bean
        // and count are not read here.
        if (view != null) view.updateFamilyName(TextUtils.isEmpty(familyName) ? "" : familyName);
    }

    /**
     * 刷新family名称
     */
    public void refreshFamilyName() {
        // Nothing happens without a family service or when its current home id is 0.
        if (null == familyService) return;
        if (0L == familyService.w1()) return;
        HomeBean currentFamily = TuyaHomeSdk.newHomeInstance(familyService.w1()).getHomeBean();
        // When checkFamilyToolbar is false, as it returns below, the name goes through
        // updateFamilyName, so an empty one is shown as "".
        if (checkFamilyToolbar()) {
            if (view != null) view.updateFamilyName(familyService.x1());
        } else
            updateFamilyName(currentFamily, familyService.x1(), familyCount);
    }

    public boolean checkFamilyToolbar() {
        // The toolbar call runs, and the method then returns false in every case, so callers
        // always take their false branch.
        TuyaHomeToolbar.b().a();
        return false;
    }
}
