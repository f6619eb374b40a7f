/*
 * Drives a screen that shows one recommended scene, lets the user edit its conditions and actions
 * through condition and action services, and saves it as a new scene. The scene arrives in the
 * launching Intent. RecommendSceneManager holds the working conditions and tasks; it and
 * SceneConfigChecker post their asynchronous results to mHandler, and handleMessage dispatches
 * them by message code. For voice-call and SMS actions the presenter keeps one status holder per
 * executor in taskStatusMap, which applyTasks fills and package-query results update;
 * onCreateClick refuses to save until every holder reports status 1. Event-bus refresh events
 * reload the manager and redraw; the constructor registers for them and onDestroy unregisters.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.SceneThirdInfoBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene.recommend.view.IRecommendView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendScenePresenter extends BasePresenter implements SceneConditionRefreshEvent, SceneTaskRefreshEvent {
    /**
     * Receives every UI update; set once in the constructor.
     */
    public IRecommendView view;

    public Activity activity;

    /**
     * Created with mHandler, so its query and save results come back as messages to handleMessage
     * rather than through callbacks.
     */
    public RecommendSceneManager recommendManager;

    /**
     * The scene read from the "recommand_data" extra, null when that extra is absent. In that case
     * the constructor skips display, task setup and the opening stat event, and onCreateClick does
     * nothing.
     */
    public SmartSceneBean sceneBean;

    /**
     * From the "recommand_type" extra, -1 when absent; only the value 1 selects checkPrimary in
     * onCreateClick.
     */
    public int recommendType;
    /**
     * Passed into each stat event built by StatParamsBuilder2.
     */
    public String recommendSource;
    public final SmartCreatInteractor interactor;

    /**
     * Looked up in the constructor and may be null; openMallUserCenter checks it before use.
     */
    public TuyaMallService mallService;
    /**
     * Set to true just before leaving for a push or paid-service page, so resumeTasks re-runs
     * applyTasks once on return and re-queries package status; resumeTasks then sets it back to
     * false.
     */
    public boolean awaitingReturn = false;

    /**
     * Keyed by the paid executor, "mobileVoiceSend" or "smsSend", so it holds at most two entries.
     * applyTasks rebuilds it and package results update it. allTasksSucceeded and
     * getTaskStatusCode read it; an empty map counts as all succeeded and as code "0".
     */
    public Map<String, SceneTaskStatus> taskStatusMap = new HashMap<>();
    public StatService statService;
    /**
     * The list last passed to applyTasks; updatePackageStatus writes package results back into
     * this same list.
     */
    public List<SceneTask> sceneTasks;

    /**
     * Maps "smsSend" and "mobileVoiceSend" to their purchase URLs. It is filled only when the
     * third-info result arrives as message 34, so until then openServiceUrl shows an error toast.
     */
    public Map<String, String> serviceUrlMap = new HashMap<>();

    /**
     * Action service: opens the action pages
     */
    public final AbsSceneActionService actionService;
    /**
     * Condition service: open condition service
     */
    public AbsSceneConditionService conditionService;

    /**
     * Limits the buy-tip stat event in onCreateClick to one send; it only becomes true when
     * statService exists.
     */
    public boolean buyTip = false;

    /**
     * Reads the three Intent extras, builds the checker and the manager on the shared mHandler,
     * shows the scene, registers for refresh events and looks up services. applyTasks and the
     * first stat event run last: applyTasks needs recommendManager and view, and the stat code is
     * computed from the map that applyTasks fills.
     */
    public RecommendScenePresenter(Activity activity, IRecommendView view) {
        this.activity = activity;
        this.view = view;
        sceneBean = (SmartSceneBean) activity.getIntent().getSerializableExtra("recommand_data");
        recommendType = activity.getIntent().getIntExtra("recommand_type", -1);
        recommendSource = activity.getIntent().getStringExtra("recommend_source");
        interactor = new SceneConfigChecker(new InteractorContext(activity, mHandler));
        if (sceneBean != null) {
            // The cached current scene is reset by clearSceneCache.
            com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().setCurrentScene(sceneBean);
        }
        recommendManager = new RecommendSceneManager(activity, mHandler);
        if (sceneBean != null) {
            view.showSceneInfo(sceneBean.getName(), sceneBean.getRecommandDes(), sceneBean.getHotCount(), sceneBean.getColor(), sceneBean.getBackground());
            view.showConditionsAndActions(sceneBean.getConditions(), sceneBean.getActions());
        }
        // Needed for onEvent and onEventMainThread to be called; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);

        // These lookups can return null; statService and mallService are null-checked at each use.
        conditionService = ServiceManager.getInstance().findService(AbsSceneConditionService.class.getName());
        actionService = (AbsSceneActionService) ServiceLocator.getInstance().findService(AbsSceneActionService.class.getName());
        mallService = ServiceManager.getInstance().findService(TuyaMallService.class.getName());
        statService = (StatService) ServiceLocator.getInstance().findService(StatService.class.getName());

        if (sceneBean != null) {
            applyTasks(sceneBean.getActions());

            if (null != statService) {
                // getTaskStatusCode runs after applyTasks, so the code reflects which paid
                // executors the scene contains.
                statService.v1("ty_DhnqmMk809gragBl9YfoSvu0xiU9THkE", StatParamsBuilder2.build(recommendSource, getTaskStatusCode(), sceneBean));
            }
        }
    }



    /**
     * A condition change affects only conditions, so only they are reloaded and redrawn.
     */
    @Override
    public void onEvent(ConditionChangedEvent event) {
        recommendManager.reload();
        view.showConditions(recommendManager.getConditionList());
    }

    /**
     * A task change reloads both lists. applyTasks then rebuilds the status holders, re-queries
     * packages and redraws the actions from the reloaded tasks.
     */
    @Override
    public void onEventMainThread(ChannelState state) {
        recommendManager.reload();
        recommendManager.reloadTasks();

        applyTasks(recommendManager.getTasks());
    }

    /**
     * Records the dislike, shows a toast, then finishes after 2000 ms on mHandler so the toast can
     * be seen. onDestroy removes pending callbacks, so the delayed finish is dropped if the page
     * is destroyed first. Also reached through message 41.
     */
    public final void onNotInterested() {
        new SceneTrackingHelper().trackNotInterested(activity, sceneBean.getId());
        // Record this operation for scene Tracker
        SceneTracker.record(new ActionRecord(ActionRecord.ActionType.UNLIKE, sceneBean.getId()));
        TipToastHelper.showTipWithPosition(activity, activity.getString(SceneStrings.ty_scene_recom_not_interest_toast), R.drawable.uispecs_toast_attention);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishPage();
            }
        }, 2000L);
    }

    /**
     * Dismisses any loading dialog left by a pending request before leaving the page.
     */
    public final void finishPage() {
        LoadingDialogUtils.dismiss();
        view.onBackPressed();
    }

    /**
     * Stores tasks as sceneTasks, then creates a status holder and sends the matching package
     * query for each voice or SMS task. Results return as messages 36/35, or 33/32 on failure, and
     * updatePackageStatus redraws the actions. Example: [dpIssue, smsSend] creates an smsSend
     * holder, calls querySmsPackage and queryThirdInfo, and draws nothing yet. [dpIssue] leaves
     * showView false and shows [dpIssue] at once.
     */
    public final void applyTasks(List<SceneTask> tasks) {
        this.sceneTasks = tasks;
        boolean showView = false;
        if (tasks != null && !tasks.isEmpty()) {
            // The map is cleared only for a non-empty list; a null or empty list leaves earlier
            // holders in place and just shows the list.
            taskStatusMap.clear();
            for (SceneTask task : tasks) {
                String actionExecutor = task.getActionExecutor();

                // Only the three notification executors get past this point; device, delay and
                // rule tasks neither create holders nor set showView.
                if (!TextUtils.equals(actionExecutor, "mobileVoiceSend") &&
                        !TextUtils.equals(actionExecutor, "smsSend") &&
                        !TextUtils.equals(actionExecutor, "appPushTrigger")) {
                    continue;
                }
                // Keep one status holder per paid service executor
                if ((TextUtils.equals(actionExecutor, "mobileVoiceSend") ||
                        TextUtils.equals(actionExecutor, "smsSend"))) {
                    // When an executor appears twice, the first task becomes the holder's task,
                    // but a package query is still sent for each such task.
                    if (!taskStatusMap.containsKey(task.getActionExecutor())) {
                        SceneTaskStatus taskStatus = new SceneTaskStatus(task);
                        taskStatusMap.put(actionExecutor, taskStatus);
                    }
                    if (TextUtils.equals(actionExecutor, "mobileVoiceSend")) {
                        recommendManager.queryVoicePackage();
                    } else if (TextUtils.equals(actionExecutor, "smsSend")) {
                        recommendManager.querySmsPackage();
                    }
                } else {
                    // A push trigger needs no package, so the actions are drawn right away.
                    view.showActions(tasks);
                }

                showView = true;
            }
        }
        if (showView) {
            // Any notification task triggers the third-info query; its result, message 34, fills
            // serviceUrlMap for openServiceUrl.
            recommendManager.queryThirdInfo();
        } else {
            view.showActions(tasks);
        }
    }

    /**
     * Called on return to the page. It does nothing unless awaitingReturn was set and tasks exist,
     * so ordinary resumes don't re-query packages. The branch runs only with awaitingReturn true,
     * so the toggle always sets it to false.
     */
    public void resumeTasks() {
        if (sceneTasks != null && !sceneTasks.isEmpty() && awaitingReturn) {
            applyTasks(sceneTasks);
            awaitingReturn = !awaitingReturn;
        }
    }

    /**
     * Dispatches on the condition's entity type code, passing the scene id from recommendManager
     * and, for most types, requestCode. Entity types not listed here do nothing.
     */
    public void onConditionClicked(final SceneCondition sceneCondition, final int requestCode) {
        if (sceneCondition.getEntityType() == 3) {
            boolean convertUV = false;
            // Chooses between two condition-service calls by the shape of the expression: the
            // first element must be a list whose third item is an Integer. Example: [["$x","<",5]]
            // picks the y1 call, while [["$x","==","high"]] or an empty list picks v1. If the
            // first element is not a list, the cast throws ClassCastException, which is caught and
            // leaves convertUV false.
            List<Object> uvs = sceneCondition.getExpr();
            if (uvs != null) {
                try {
                    if (uvs.size() > 0) {
                        List<Object> expr = (List<Object>) uvs.get(0);
                        if (expr.size() > 2 && expr.get(2) instanceof Integer) {
                            convertUV = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (convertUV) {
                conditionService.y1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition), true);
            } else {
                conditionService.v1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition), true);
            }
        } else if (sceneCondition.getEntityType() == 16) {
            conditionService.v1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition), true);
        } else if (sceneCondition.getEntityType() == 6) {
            conditionService.w1(activity, requestCode, recommendManager.getScene().getId(), sceneCondition);
        } else if (sceneCondition.getEntityType() == 9) {
            // Passes every condition in the manager that shares this entity id, serialized as one
            // JSON array, and no request code.
            List<SceneCondition> sceneConditions = recommendManager.getConditionsByEntityId(sceneCondition.getEntityId());
            conditionService.D1(activity, sceneCondition.getEntityId(), recommendManager.getScene().getId(), JSON.toJSONString(sceneConditions));
        } else if (sceneCondition.getEntityType() == 11) {
            conditionService.B1(activity, sceneCondition.getEntityId(), recommendManager.getScene().getId(), requestCode, JSON.toJSONString(sceneCondition));
        } else if (sceneCondition.getEntityType() == 7 || sceneCondition.getEntityType() == 1 || sceneCondition.getEntityType() == 13) {

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneCondition.getEntityId());
            // A device missing from the local data cache makes the click do nothing.
            if (deviceBean == null) {
                return;
            }

            // Both callbacks dismiss the loading dialog before doing anything else.
            LoadingDialogUtils.show(activity);
            TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(sceneCondition.getEntityId(), new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(final List<TaskListBean> result) {
                    LoadingDialogUtils.dismiss();
                    // The schema flags are computed from the device's schema for the condition's
                    // sub-ids.
                    Map<String, SchemaExt> schemaExtMap = SceneTaskUtils.getSchemaExtMap(TuyaHomeSdk.getDataInstance().getDeviceBean(sceneCondition.getEntityId()));

                    boolean numberSchema = ConditionCheckUtil.isNumberSchema(schemaExtMap, sceneCondition.getEntitySubIds());
                    boolean boolSchema = ConditionCheckUtil.isBoolSchema(schemaExtMap, sceneCondition.getEntitySubIds());
                    boolean enumSchema = SceneTaskUtils.isEnumSchema(schemaExtMap, sceneCondition.getEntitySubIds());

                    ConditionBeanWrapper condition = SceneConditionHelper.buildMatchingWrapper(result, sceneCondition, sceneCondition.getEntityId());
                    // If no operation matches the condition, no page is opened.
                    if (condition == null) {
                        return;
                    }

                    // The wrapper's type picks the call: "value" passes the device id, and any
                    // other type also passes the three schema flags.
                    if (TextUtils.equals(condition.getType(), "value")) {
                        conditionService.z1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition), true, sceneCondition.getEntityId());
                    } else {
                        conditionService.u1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition), sceneCondition.getEntityId(), numberSchema, boolSchema, enumSchema);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    LoadingDialogUtils.dismiss();
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, errorMsg);
                }
            });

        } else if (sceneCondition.getEntityType() == 10) {
            // Regions without condition support get a toast instead of the page.
            if (!CountryListUtil.isConditionSupported()) {
                ToastUtil2.show(activity, StringRes7.scene_android_not_support);
                return;
            }
            conditionService.E1(activity, requestCode, recommendManager.getScene().getId(), JSON.toJSONString(sceneCondition));
        }
    }

    /**
     * Dispatches on the action executor to an action-service page or a device panel. Each intent
     * carries the scene id from recommendManager, and the edit pages also get tempId as the task
     * position. Executors not matched here do nothing.
     */
    public void onTaskClicked(SceneTask sceneTask, int tempId) {
        // Is rule?
        String excuteAction = sceneTask.getActionExecutor();
        // Any executor starting with "rule" sends the whole family of matching rule tasks from the
        // manager, not just the clicked one. Example: with tasks [ruleTrigger A, ruleEnable B,
        // ruleDisable C], clicking B sends [B, C] and clicking A sends [A].
        if (!TextUtils.isEmpty(excuteAction) && excuteAction.startsWith("rule")) {
            // Get rule list
            List<SceneTask> ruleTaskList = recommendManager.getTasks();
            ArrayList<SceneTask> rules = new ArrayList<>();
            if (TextUtils.equals(excuteAction, "ruleTrigger")) {
                for (SceneTask task : ruleTaskList) {
                    if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().equals("ruleTrigger")) {
                        rules.add(task);
                    }
                }
                Intent trigger = new Intent();
                trigger.putExtra("entityId", sceneTask.getEntityId());
                trigger.putExtra("scenes", rules);
                trigger.putExtra("extra_scene_id", recommendManager.getScene().getId());
                actionService.u1(activity, trigger);
            } else {
                for (SceneTask task : ruleTaskList) {
                    if (!TextUtils.isEmpty(task.getActionExecutor()) && (task.getActionExecutor().equals("ruleEnable") || task.getActionExecutor().equals("ruleDisable"))) {
                        rules.add(task);
                    }
                }
                Intent trigger = new Intent();
                trigger.putExtra("entityId", sceneTask.getEntityId());
                trigger.putExtra("scenes", rules);
                trigger.putExtra("extra_scene_id", recommendManager.getScene().getId());
                actionService.v1(activity, trigger);
            }
        } else if (TextUtils.equals(excuteAction, "appPushTrigger")
                || TextUtils.equals(excuteAction, "mobileVoiceSend")
                || TextUtils.equals(excuteAction, "smsSend")) {
            // Marks the page so resumeTasks re-runs applyTasks on return and package status is
            // queried again.
            awaitingReturn = true;
            Intent intentPush = new Intent();
            intentPush.putExtra("extra_scene_id", recommendManager.getScene().getId());
            actionService.z1(activity, intentPush);
        } else if (TextUtils.equals(excuteAction, "delay")) {
            Intent intentDelay = new Intent();
            intentDelay.putExtra("extra_scene_id", recommendManager.getScene().getId());
            intentDelay.putExtra("extra_task_temp_id", tempId);
            actionService.w1(activity, intentDelay);
        } else if (TextUtils.equals(excuteAction, "irIssueVii")) {
            AbsPanelCallerService absPanelCallerService = ServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());
            String devId = sceneTask.getEntityId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // The panel needs the device from the local cache; without it the click does nothing.
            if (deviceBean == null) {
                return;
            }
            String uiInfo = sceneTask.getUiid();
            // The task's uiid JSON overrides the product's UI with "<id>_<android_online>", so
            // {"id":"p","android_online":"3"} gives "p_3". Parse or cast errors are printed, and
            // the panel still opens with the UI unchanged.
            if (!TextUtils.isEmpty(uiInfo)) {
                try {
                    JSONObject online = JSON.parseObject(uiInfo);
                    String uiId = (String) online.get("id");
                    String ui_phase = (String) online.get("android_online");
                    UiInfo uiInfo1 = deviceBean.getProductBean().getUiInfo();
                    if (uiInfo1 != null) {
                        uiInfo1.setUi(uiId + "_" + ui_phase);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (absPanelCallerService != null) {
                // Extra properties are copied as strings, followed by the executor property as
                // JSON and the task position.
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> entry : sceneTask.getExtraProperty().entrySet()) {
                    bundle.putString(entry.getKey(), (String) entry.getValue());
                }
                bundle.putString("executorProperty", JSON.toJSONString(sceneTask.getExecutorProperty()));
                bundle.putInt("taskPosition", tempId);
                absPanelCallerService.goPanel(activity, deviceBean, bundle);
            }
        } else if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
            Intent intentDeviceGroup = new Intent();
            // A group task's entity id is parsed as a long group id; an unknown group makes the
            // click do nothing.
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
            if (groupBean == null) {
                return;
            }
            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                DeviceBean deviceBean = deviceBeans.get(0);
                // The loop keeps the last device whose product id equals the group's, falling back
                // to the first device. Example: [d1(p1), d2(p2), d3(p2)] with group product p2
                // gives d3. A group without devices sends no "devId".
                for (DeviceBean deviceBean1 : deviceBeans) {
                    // Prefer a device with the group's product id
                    if (TextUtils.equals(groupBean.getProductId(), deviceBean1.getProductId())) {
                        deviceBean = deviceBean1;
                    }
                }
                intentDeviceGroup.putExtra("devId", deviceBean.getDevId());
            }
            intentDeviceGroup.putExtra("extra_task_data", JSON.toJSONString(sceneTask));
            intentDeviceGroup.putExtra("extra_scene_id", recommendManager.getScene().getId());
            intentDeviceGroup.putExtra("extra_task_temp_id", tempId);
            intentDeviceGroup.putExtra("extra_group_id", Long.valueOf(sceneTask.getEntityId()));
            intentDeviceGroup.putExtra("extra_is_group", true);
            intentDeviceGroup.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
            intentDeviceGroup.putExtra("boundedPanel", recommendManager.getScene().isBoundForPanel() || recommendManager.getScene().isBoundForWiFiPanel());
            intentDeviceGroup.putExtra("panelType", recommendManager.getScene().getPanelType());
            actionService.t1(activity, intentDeviceGroup);
        } else if (TextUtils.equals(sceneTask.getActionExecutor(), "dpIssue") || TextUtils.equals(sceneTask.getActionExecutor(), "toggle") || TextUtils.equals(sceneTask.getActionExecutor(), "dpStep")) {

            Intent intentDevice = new Intent();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
            if (deviceBean == null) {
                return;
            }
            intentDevice.putExtra("devId", sceneTask.getEntityId());
            intentDevice.putExtra("extra_task_data", JSON.toJSONString(sceneTask));
            intentDevice.putExtra("extra_scene_id", recommendManager.getScene().getId());
            intentDevice.putExtra("extra_task_temp_id", tempId);
            if (TextUtils.equals("deviceGroupDpIssue", sceneTask.getActionExecutor())) {
                intentDevice.putExtra("extra_group_id", Long.valueOf(sceneTask.getEntityId()));
                intentDevice.putExtra("extra_is_group", true);
            }
            // "boundedPanel" is true for either panel binding, while "boundForPanel" carries only
            // the first.
            intentDevice.putExtra("boundedPanel", recommendManager.getScene().isBoundForPanel() || recommendManager.getScene().isBoundForWiFiPanel());
            intentDevice.putExtra("boundForPanel", recommendManager.getScene().isBoundForPanel());
            intentDevice.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
            intentDevice.putExtra("panelType", recommendManager.getScene().getPanelType());

            actionService.t1(activity, intentDevice);
        }
    }

    /**
     * Replaces the last path segment of the mall user-center URL with uri: base "a/b/center" and
     * uri "/orders" give "a/b/orders". Reached through message 37 after openMallPage's request.
     * Does nothing when the mall service is absent or unsupported.
     */
    public final void openMallUserCenter(String uri) {
        if (mallService != null && mallService.isSupportMall()) {
            String mallEntryUrl = mallService.getMallUserCenterUrl();
            String baseUrl = mallEntryUrl.substring(0, mallEntryUrl.lastIndexOf("/"));
            mallEntryUrl = baseUrl + uri;
            SchemeNavigator.openUrl(activity, mallEntryUrl);
        }
    }

    /**
     * The message text depends on the executor: voice calls get the phone-binding tip, anything
     * else gets the note tip.
     */
    public void showBindPhoneDialog(final String actionExecutor) {
        String content;
        if (actionExecutor.equals("mobileVoiceSend")) {
            content = activity.getString(StringRes7.scene_bind_phone_tips);
        } else {
            content = activity.getString(StringRes7.scene_bind_note_tips);
        }
        FamilyDialogUtils.p(activity,
                activity.getString(StringRes7.scene_usage_tip),
                content,
                activity.getString(StringRes7.ty_bind_phone_num_now),
                activity.getString(StringRes7.cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        // Both handlers return true; only confirm navigates.
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {

                        // Opens the "completeInformation" route with an empty "mobile" and
                        // viewType 7.
                        RouteBuilder builder = new RouteBuilder(activity, "completeInformation");
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", "");
                        bundle.putInt("viewType", 7);
                        builder.putExtras(bundle);
                        SchemeNavigator.openRoute(builder);
                        return true;
                    }
                });
    }

    /**
     * open mall page
     */
    public void openMallPage(final String userCenterEntryUri) {
        // The stat event is logged before the uri is checked, so it is sent even when the mall is
        // disabled. A non-empty uri is resolved by recommendManager and comes back as message 37.
        if (null != statService) {
            statService.v1("ty_b6brgkwk99vbyidy7obvhofrdqbvq4v9", StatParamsBuilder2.build(recommendSource, getTaskStatusCode(), sceneBean));
        }
        if (TextUtils.isEmpty(userCenterEntryUri)) {
            TipToastHelper.show(activity, activity.getString(SceneStrings.ty_mall_disabled), ToastPosition.ATTENTION);
        } else {
            recommendManager.requestMallUrl(userCenterEntryUri);
        }
    }

    /**
     * Opens the purchase page for a paid executor. If there is no user, nothing happens. If
     * isUserLoggedIn is false and the user has no mobile number, the bind-phone dialog opens
     * instead.
     */
    public void openServiceUrl(String actionExecutor) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }

        if (!isUserLoggedIn() && TextUtils.isEmpty(user.getMobile())) {
            showBindPhoneDialog(actionExecutor);
            return;
        }

        PersonalService personalService = (PersonalService) ServiceLocator.getInstance().findService(PersonalService.class.getName());
        // The URL exists only after updateServiceUrls has run; a missing URL or a missing
        // PersonalService gives the error toast.
        String serviceUrl = serviceUrlMap.get(actionExecutor);
        if (personalService != null && !TextUtils.isEmpty(serviceUrl)) {
            // Tasks are reloaded when the user comes back
            awaitingReturn = true;
            personalService.x1(activity, serviceUrl);
        } else {
            TipToastHelper.show(activity, activity.getString(SceneStrings.error500), ToastPosition.ATTENTION);
        }
    }

    /**
     * True when every holder has status 1. An empty map, as for scenes without voice or SMS tasks,
     * also gives true. Example: {smsSend:1, mobileVoiceSend:0} gives false.
     */
    public final boolean allTasksSucceeded() {
        for (Map.Entry<String, SceneTaskStatus> entry : taskStatusMap.entrySet()) {
            if (entry.getValue().getStatus() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the login service's v1 result, or false when the service is absent.
     */
    public final boolean isUserLoggedIn() {
        boolean isOpenThirdAccount = false;
        LoginUserService loginUserService = (LoginUserService) ServiceLocator.getInstance().findService(LoginUserService.class.getName());
        if (loginUserService != null) {
            isOpenThirdAccount = loginUserService.v1();
        }
        return isOpenThirdAccount;
    }

    /**
     * Returns "0" when there are no holders, "1" when at least one holder has status 1, and "2"
     * otherwise. Example: {smsSend:0, mobileVoiceSend:1} gives "1", and {smsSend:0} gives "2".
     */
    public String getTaskStatusCode() {
        if (taskStatusMap.isEmpty()) {
            return "0";
        }
        String statusCode = "";
        for (Map.Entry<String, SceneTaskStatus> entry : taskStatusMap.entrySet()) {
            if (entry.getValue().getStatus() == 1) {
                statusCode = "1";
                break;
            }
        }
        return statusCode.isEmpty() ? "2" : statusCode;
    }

    public final void openUrl(String url) {
        SchemeNavigator.openUrl(activity, url);
    }

    /**
     * Resets the current scene that the constructor cached.
     */
    public void clearSceneCache() {
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().setCurrentScene(null);
    }

    /**
     * Reads the third-info list from message 34. Only the two push-service name keys are kept,
     * each mapped to its executor key; a later entry for the same key replaces an earlier one. A
     * null or empty list leaves the map unchanged.
     */
    public final void updateServiceUrls(List<SceneThirdInfoBean> thirdInfoBeans) {
        if (thirdInfoBeans == null || thirdInfoBeans.isEmpty()) {
            return;
        }
        for (SceneThirdInfoBean sceneThirdInfoBean : thirdInfoBeans) {
            String nameKey = sceneThirdInfoBean.getNameKey();
            switch (nameKey) {
                case "personal_push_sms_service":
                    serviceUrlMap.put("smsSend", sceneThirdInfoBean.getUrl());
                    break;
                case "personal_push_call_service":
                    serviceUrlMap.put("mobileVoiceSend", sceneThirdInfoBean.getUrl());
                    break;
            }
        }
    }

    /**
     * Sends the save stat, then asks the manager to save with the current home id and the scene id
     * parsed as a long.
     */
    public void saveScene() {
        if (null != statService) {
            statService.v1("ty_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8", StatParamsBuilder2.build(recommendSource, getTaskStatusCode(), sceneBean));
        }
        recommendManager.saveRecommendScene(SceneTaskUtils.getHomeId(), Long.parseLong(sceneBean.getId()));
    }

    /**
     * Applies one package result. A null countBean, from messages 33/32, sets status 0; otherwise
     * the bean's package status is used. The description goes into the holder task's
     * actionDisplayNew under "package_has_expired" as a one-element list, "" when missing.
     * Example: an smsSend result with status 1 and description "d" marks that holder succeeded and
     * puts "d" on the SMS action.
     */
    public final void updatePackageStatus(List<SceneTask> tasks, MobileTimesCountBean countBean, String actionExcuter) {
        // The holder is put in applyTasks before the matching package query goes out. A late
        // result after the tasks were reloaded without that executor finds none and is ignored.
        SceneTaskStatus status = taskStatusMap.get(actionExcuter);
        if (status == null) {
            return;
        }
        SceneTask sceneTask = status.getTask();
        status.setStatus(countBean == null ? 0 : countBean.getPackageStatus());

        if (sceneTask != null) {
            List<String> expr = new ArrayList<>();
            if (countBean == null || TextUtils.isEmpty(countBean.getPackageDesc())) {
                expr.add("");
            } else {
                expr.add(countBean.getPackageDesc());
            }

            if (sceneTask.getActionDisplayNew() == null) {
                // Created on demand so the put below has a map to write into.
                sceneTask.setActionDisplayNew(new HashMap<String, List<String>>());
            }
            sceneTask.getActionDisplayNew().put("package_has_expired", expr);
            int index = -1;
            // Only the first task with the same executor is replaced, matching the single holder
            // kept per executor.
            for (SceneTask task : tasks) {
                if (!task.getActionExecutor().equals(sceneTask.getActionExecutor())) {
                    continue;
                }
                index = tasks.indexOf(task);
                break;
            }
            tasks.set(index, sceneTask);
        }
        view.showActions(tasks);
    }

    /**
     * Checks run in order, and each one stops the save: no scene, conditions unsupported in the
     * region, an unpaid voice or SMS package, then the scene-count limit for the type. Only after
     * all of them does saveSceneData run.
     */
    public void onCreateClick() {
        if (sceneBean == null) {
            return;
        }
        if (SceneTaskUtils.hasUnsupportedCondition(sceneBean.getConditions()) && !CountryListUtil.isConditionSupported()) {
            view.showUnsupportedCondition(activity.getString(SceneStrings.scene_android_not_support), "");
            return;
        }

        if (!allTasksSucceeded()) {
            // Reached when any holder's status is not 1; the toast shows on every click.
            TipToastHelper.show(activity, activity.getString(SceneStrings.ty_scene_service_buy_tip), ToastPosition.ATTENTION);
            if (!buyTip) {
                if (null != statService) {
                    // This event uses the fixed code "3" instead of getTaskStatusCode.
                    statService.v1("ty_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4", StatParamsBuilder2.build(recommendSource, "3", sceneBean));
                    buyTip = true;
                }
            }
            return;
        }

        // A missing recommand_type extra reads as -1, which takes the checkSecondary() branch.
        if (recommendType == 1) {
            if (interactor.checkPrimary()) {
                view.showManualSceneLimitReached();
                return;
            }
        } else {
            if (interactor.checkSecondary()) {
                view.showAutomationLimitReached();
                return;
            }
        }
        // The saved scene comes back through mHandler as message 39.
        saveSceneData();
    }


    /**
     * Dispatches the results that recommendManager and the checker post to mHandler, by message
     * code; super.handleMessage runs after every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40:
                Result fail = (Result) msg.obj;
                view.showError(fail.getError());
                break;
            case 36:
                // Voice (36) and SMS (35) package results carry the count bean. Codes 33 and 32
                // are the matching failures: they pass null, which marks the holder with status 0.
                // All of them write into sceneTasks.
                Result<MobileTimesCountBean> countBeanResult = (Result<MobileTimesCountBean>) msg.obj;
                MobileTimesCountBean countBean = countBeanResult.getObj();
                updatePackageStatus(sceneTasks, countBean, "mobileVoiceSend");
                break;
            case 35:
                Result<MobileTimesCountBean> smsBean = (Result<MobileTimesCountBean>) msg.obj;
                MobileTimesCountBean smsCountBean = smsBean.getObj();
                updatePackageStatus(sceneTasks, smsCountBean, "smsSend");
                break;
            case 34:
                Result<List<SceneThirdInfoBean>> thirdInfoBeanResult = (Result<List<SceneThirdInfoBean>>) msg.obj;
                List<SceneThirdInfoBean> sceneThirdInfoBeans = thirdInfoBeanResult.getObj();
                updateServiceUrls(sceneThirdInfoBeans);
                break;
            case 33:
                updatePackageStatus(sceneTasks, null, "mobileVoiceSend");
                break;
            case 32:
                updatePackageStatus(sceneTasks, null, "smsSend");
                break;
            case 38: {
                TipToastHelper.show(activity, activity.getString(SceneStrings.ty_mall_disabled), ToastPosition.ATTENTION);
                break;
            }
            case 41:
                onNotInterested();
                break;
            case 39:
                Result<SmartSceneBean> resultbean = (Result<SmartSceneBean>) msg.obj;
                // This local sceneBean is the saved scene from the result and shadows the field;
                // the stat below uses this.sceneBean, the recommended scene.
                SmartSceneBean sceneBean = resultbean.getObj();
                new SceneTrackingHelper().trackOperation(activity, SceneOperation.ADD.getAction(), true,
                        sceneBean.getId(), sceneBean.isSmartScene() ? "automation" : "manual");
                SceneTracker.setManualScene(sceneBean.isManual());
                // Record this operation for scene Tracker
                SceneTracker.record(new ActionRecord(ActionRecord.ActionType.CREATE, sceneBean.getId()));
                // The page is finished before the success toast and the stat event.
                finishPage();
                TipToastHelper.show(activity, activity.getString(SceneStrings.save_success), ToastPosition.RIGHT);
                if (null != statService) {
                    statService.v1("ty_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4", StatParamsBuilder2.build(recommendSource, getTaskStatusCode(), this.sceneBean));
                }
                break;
            case 37: {
                Result<String> http = (Result<String>) msg.obj;
                String uri = http.getObj();
                openMallUserCenter(uri);
                break;
            }
            case 48: {
                Result<String> titleResult = (Result<String>) msg.obj;
                String loadUrl = titleResult.getObj();
                // Opens the URL carried in the result.
                openUrl(loadUrl);
            }
            break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Releases the manager, drops pending messages and the delayed finish from onNotInterested,
     * and stops event-bus delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recommendManager) {
            recommendManager.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Copies the manager's current conditions and tasks onto sceneBean, so edits reloaded after
     * refresh events are the ones saved, then submits; the result returns as message 39.
     */
    public final void saveSceneData() {

        List<SceneCondition> conditions = recommendManager.getConditions();
        List<SceneTask> tasks = recommendManager.getTasks();
        this.sceneBean.setActions(tasks);
        this.sceneBean.setConditions(conditions);

        recommendManager.submitScene(this.sceneBean);
    }
}
