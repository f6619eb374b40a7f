/*
 * Drives a scene editing screen: it keeps the editing flags, forwards edits to an IBaseSceneModel
 * and pushes the model's lists back into an ISceneEditView. Editors for conditions, tasks,
 * preconditions and covers are opened through service objects and routers. Their outcomes come
 * back either as bus events or as Messages on the presenter handler, which handleMessage turns
 * into toasts, cache updates and an activity result. resolveTasksAndConditions rewrites
 * group-backed tasks and some device conditions into a forwarded form with fixed display tokens,
 * and rotateLoopsInConditions shifts the loops strings by one position. The constructor builds the
 * model and registers on the event bus, and onDestroy releases both, while initFromIntent reads
 * the launching intent and writes covers and tags into the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ActionBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.bean.PanelUiBean;
import com.tuya.smart.scene.WiserSpotPriceManager;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.AddSceneListEvent;
import com.tuya.smart.scene.base.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneDeleteEvent;
import com.tuya.smart.scene.base.event.SceneFaceConditionsGetEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.scene.edit.CoverSettingActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SceneExtensionInfoActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.scene.precondition.api.PreconditionService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.CoverUpdateModel;
import com.tuya.smart.wiserlib.UpdateEvent;
import com.tuya.smart.wiserlib.WiserCommonManager;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.SchemaExt;
import com.tuyasmart.stencil.event.SceneModifyActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Subclasses supply the model, whether an existing scene is being edited and the save-on-exit
 * switch. The event interfaces are the callbacks the bus reaches once the constructor has
 * registered this instance.
 */
public abstract class SceneEditPresenter extends BasePresenter implements AddSceneListEvent, SceneModifyActionEvent, AddSceneNoticeTaskEvent, SceneConditionRefreshEvent, SceneTaskRefreshEvent, SceneFaceConditionsGetEvent, SceneDeleteEvent, UpdateEvent {

    /**
     * Set true by the list edit methods and by several bus events, and read by hasUnsavedChanges.
     * loadExtensionInfo overwrites it with the value returned by the extension screen instead of
     * OR-ing it in, so an earlier change flag can be cleared there.
     */
    public boolean hasChanges = false;
    /**
     * When true, routeSceneAction and routeSceneActionWithCode send "ruleTrigger" in place of
     * "ruleEnable".
     */
    public boolean isRuleScene = false;
    /**
     * Filled only by loadExtensionInfo from the extra keyed by
     * SceneExtensionInfoActivity.extraIconUrl and returned by getSceneName. The name the user
     * typed is read from the view, not from here.
     */
    public String sceneName;

    public String coverFileName;
    public String coverFilePath;
    public boolean isEditable = true;
    public boolean isVisible = true;
    /**
     * Written by loadExtensionInfo from the home-button extra, which defaults to true when the
     * extra is absent.
     */
    public boolean isExtensionEnabled = true;
    public boolean isNotifyEnabled = true;
    public boolean isLoading = false;
    /**
     * Copied from the "isAutoType" extra, -1 when missing. Value 2 makes initFromIntent create a
     * task from the intent and value 4 a condition; both values also make messages 1121 and 1122
     * announce the auto-created scene.
     */
    public int autoType;
    /**
     * Forced to true by any auto type and by a Zigbee sub-device launch. When true, initFromIntent
     * asks the view to save and skips model.loadConditionFlags(), and handleMessage can keep a
     * newly added scene open.
     */
    public boolean isSmartCreate;
    /**
     * Taken from the "create_scene_is_all_devices" extra and forwarded to the action screen by
     * startSceneSave.
     */
    public boolean isAllDevices;
    /**
     * Hex colour from the extension screen; getColorHex strips a leading '#' from the stored value
     * itself.
     */
    public String colorHex;
    public Activity activity;
    public ISceneEditView view;
    public IBaseSceneModel model;
    /**
     * Set when the launching device is a Zigbee sub-device, or, for a panel-bound scene in
     * SceneEditPresenter3, when one of its local Zigbee tasks is; gatewayId then holds that
     * device's mesh id. zigbeeType is the raw "zigbee" extra, compared with group type names in
     * handleMessage and initFromIntent.
     */
    public boolean isZigbeeSubDev;
    public String gatewayId;
    public String zigbeeType;

    /**
     * Both flags start from the intent extras in initFromIntent and are replaced when message 1120
     * arrives.
     */
    public boolean hasFaceDetect;
    public boolean hasDoorRecognition;

    /**
     * Kept so onDestroy can cancel the delete-success toast if it is still showing.
     */
    public Toast deleteSuccessToast;

    /**
     * Looked up by class name in the constructor; statService is null-checked at each use before
     * an event is sent.
     */
    public StatService statService;
    public AbsSceneConditionService conditionService;
    public AbsSceneActionService actionService;

    /**
     * Built on the presenter handler, so its checks can post Messages that reach handleMessage.
     */
    public SceneConfigChecker configChecker;

    public boolean isSaveEnabled = true;
    /**
     * When true, loadExtensionInfo turns it into a save request on the view, switches save-on-exit
     * off and resets it to false.
     */
    public boolean isPendingSave = false;
    /**
     * Exposed through isClickExecute and setClickExecute.
     */
    public boolean isClickExecute = false;

    /**
     * Scene name returned by the extension screen; loadExtensionInfo writes it into the view's
     * name field.
     */
    public String extensionValue = "";
    /**
     * Covers offered to CoverSettingActivity and the pool from which initFromIntent draws a random
     * default.
     */
    public List<String> defaultCovers;

    /**
     * Created in the constructor and released in onDestroy when present.
     */
    public final SceneApi dataStore;

    /**
     * createSceneModel is called from this constructor, which Java runs before the subclass's own
     * field initialisers, so a subclass's createSceneModel cannot rely on its instance fields yet.
     * Registration on the event bus happens here, so the presenter receives events until onDestroy
     * unregisters it.
     */
    public SceneEditPresenter(Activity activity, ISceneEditView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        model = createSceneModel();
        statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        conditionService = (AbsSceneConditionService) ServiceLocator.getInstance().getService(AbsSceneConditionService.class.getName());
        actionService = (AbsSceneActionService) ServiceLocator.getInstance().getService(AbsSceneActionService.class.getName());
        TuyaSdk.getEventBus().register(this);

        InteractorContext interactorContext = new InteractorContext(this.activity, mHandler);
        configChecker = new SceneConfigChecker(interactorContext);
        dataStore = new SceneApi();
    }

    public abstract boolean isEditingExisting();

    public abstract IBaseSceneModel createSceneModel();

    /**
     * Hands the current scene id, its actions, the launch source type, the panel type and the
     * panel binding to SceneRouter so the add-action screen starts with the scene's context; for
     * rule scenes "ruleEnable" is replaced by "ruleTrigger" first.
     */
    public void routeSceneAction(String event) {
        if (isRuleScene && TextUtils.equals(event, "ruleEnable")) {
            event = "ruleTrigger";
        }
        SceneRouter.getInstance().addAction(activity, event, model.getSceneBean().getId(), false, model.getActions(), activity.getIntent().getStringExtra("createSceneSourceType"), model.getSceneBean().getPanelType(), isBoundForPanel());
    }

    /**
     * Same routing as routeSceneAction, but started for a result so the outcome returns to the
     * activity under resultCode.
     */
    public void routeSceneActionWithCode(String event, int resultCode) {
        if (isRuleScene && TextUtils.equals(event, "ruleEnable")) {
            event = "ruleTrigger";
        }
        SceneRouter.getInstance().addActionForResult(activity, event, model.getSceneBean().getId(), false, model.getActions(), activity.getIntent().getStringExtra("createSceneSourceType"), model.getSceneBean().getPanelType(), isBoundForPanel(), resultCode);
    }

    /**
     * Clears the pending ScenePostEvent state, posts the action code on the SDK bus, then returns
     * RESULT_OK with "type" and the scene and closes the screen. In this class callers pass 1
     * after an add with a null scene, 2 after a delete and 3 after an update or a finished Zigbee
     * configuration.
     */
    public final void finishWithResult(SmartSceneBean sceneBean, int action) {
        ScenePostEvent.clear();
        TuyaSmartSdk.getEventBus().post(new SceneTaskPostEvent(action));
        Intent intent = new Intent();
        intent.putExtra("type", action);
        intent.putExtra("SmartSceneBean", sceneBean);
        activity.setResult(Activity.RESULT_OK, intent);
        view.finishActivity();
    }

    /**
     * Sends one statistics event whose "source" option is "panel" when the scene is bound to a
     * panel or the intent named a creation source, and "smart" otherwise. The event id depends on
     * whether the scene is not smart-created while the view's show-on-home box is checked. Nothing
     * is sent when the statistics service is absent.
     */
    public final void reportSourceStat() {
        if (statService != null) {
            String source = "smart";
            Map<String, String> opt = new HashMap<>();
            String startSource = activity.getIntent().getStringExtra("createSceneSourceType");
            if (isBoundForPanel() || !TextUtils.isEmpty(startSource)) {
                source = "panel";
            }
            opt.put("source", source);
            if (!isSmartCreate && view.isShowOnHomeChecked()) {
                statService.v1("3929ec701cad0860fa9bba25a08ac341", opt);
            } else {
                statService.v1("8b4633269119ecbb7b1f4c873d97f08f", opt);
            }
        }
    }

    /**
     * Rewrites a task whose entity is a device group into a forwarded task: it records the group
     * as resource, copies one dp value into "value", replaces localized display texts with their
     * resource key names, picks a bizCode and finally switches the executor. Only the group's
     * first device id decides the device variant, so the whole group is treated like that first
     * device.
     */
    public final void adjustCfmtTaskDisplay(SceneTask task, GroupBean groupBean) {
        boolean isCfmt2ADevice = WiserPidUtil.isCFMTDevice2AByDevId(groupBean.getDevIds().get(0));
        // 1-boost,flag
        int boostFlag = 0;
        // Each dp key below is looked up as a decimal string, for example String.valueOf(117) is
        // "117".
        boolean isWifiCFMTDevice16AElko = WiserPidUtil.isWifiCFMTDevice16AElkoByDevId(groupBean.getDevIds().get(0));

        Map executorProperty = task.getExecutorProperty();
        if (executorProperty == null) {
            executorProperty = new HashMap();
        }
        executorProperty.put("resId",groupBean.getId());
        executorProperty.put("resType", 2);
        executorProperty.put("pid", groupBean.getProductId());
        // The branches are tried in this order and only the first present key counts: with both
        // "117" and "116" present only "117" is considered. "117" is copied only when it holds a
        // String and the other keys only when they hold an Integer; a present key of the wrong
        // type copies nothing and the later keys are not tried.
        if (executorProperty.containsKey(String.valueOf(117))) {
            if (executorProperty.get(String.valueOf(117)) instanceof String) {
                executorProperty.put("value", executorProperty.get(String.valueOf(117)));
            }
        } else if(isWifiCFMTDevice16AElko && executorProperty.containsKey(String.valueOf(107))){
            if (executorProperty.get(String.valueOf(107)) instanceof Integer) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(groupBean.getDevIds().get(0));
                if(deviceBean != null && WiserPidUtil.getCFMTDeviceType(deviceBean.getProductId(), deviceBean.getDps()) == 2){
                    Integer temperate = (Integer) executorProperty.get(String.valueOf(107));
                    if(temperate != null) {
                        // For a device that isWifiCFMTDevice16AElkoByDevId accepts and whose type
                        // is 2, the value is divided by ten with integer division before being
                        // copied, so 215 becomes 21; the divided value also replaces the original
                        // under "107".
                        temperate = temperate / 10;
                        executorProperty.put(String.valueOf(107),temperate);
                    }

                }
                executorProperty.put("value", executorProperty.get(String.valueOf(107)));
            }
        } else if (executorProperty.containsKey(String.valueOf(116))) {
            if (executorProperty.get(String.valueOf(116)) instanceof Integer) {
                executorProperty.put("value", executorProperty.get(String.valueOf(116)));
            }
        } else if(executorProperty.containsKey(String.valueOf(110))){
            if (executorProperty.get(String.valueOf(110)) instanceof Integer) {
                executorProperty.put("value", executorProperty.get(String.valueOf(110)));
            }
        } else if(isCfmt2ADevice &&executorProperty.containsKey(String.valueOf(104))){
            if (executorProperty.get(String.valueOf(104)) instanceof Integer) {
                executorProperty.put("value", executorProperty.get(String.valueOf(104)));
            }
        }

        // actionDisplayNew
        Map<String, List<String>> actionDisplayNewMap = task.getActionDisplayNew();
        // Each display list holds a description first and a value or duration second; only lists
        // with at least two items are touched, and a text that matches none of the localized
        // strings is left unchanged.
        if (actionDisplayNewMap != null) {
            if (actionDisplayNewMap.containsKey(String.valueOf(117))) {
                List<String> list = actionDisplayNewMap.get(String.valueOf(117));
                if (list != null && list.size() >= 2) {
                    String desc = list.get(0);
                    String time = list.get(1);
                    // Matching the cool boost text also sets boostFlag to 1, which later selects
                    // the cool boost bizCode; any other description leaves it 0.
                    if (activity.getString(AppStrings.wiser_cfmt_heat_boost_name).equals(desc)) {
                        list.set(0, "wiser_cfmt_heat_boost_name");
                    } else if (activity.getString(AppStrings.wiser_cfmt_cool_boost_name).equals(desc)) {
                        list.set(0, "wiser_cfmt_cool_boost_name");
                        boostFlag = 1;
                    }
                    if (activity.getString(AppStrings.wiser_boost_30_mins).equals(time)) {
                        list.set(1, "wiser_boost_30_mins");
                    } else if (activity.getString(AppStrings.wiser_boost_1_hr).equals(time)) {
                        list.set(1, "wiser_boost_1_hr");
                    } else if (activity.getString(AppStrings.wiser_boost_2_hrs).equals(time)) {
                        list.set(1, "wiser_boost_2_hrs");
                    } else if (activity.getString(AppStrings.wiser_boost_3_hrs).equals(time)) {
                        list.set(1, "wiser_boost_3_hrs");
                    } else if (activity.getString(AppStrings.wiser_boost_Off).equals(time)) {
                        list.set(1, "wiser_boost_Off");
                    }
                }
            } else if(isWifiCFMTDevice16AElko && actionDisplayNewMap.containsKey(String.valueOf(107))){
                List<String> list = actionDisplayNewMap.get(String.valueOf(107));
                if (list != null && list.size() >= 2) {
                    String desc0 = list.get(0);
                    if (activity.getString(AppStrings.wiser_cfmt_set_hot_temperature_name).equals(desc0)) {
                        list.set(0, "wiser_cfmt_set_hot_temperature_name");
                    }
                }
            } else if (actionDisplayNewMap.containsKey(String.valueOf(116))) {
                List<String> list = actionDisplayNewMap.get(String.valueOf(116));
                if (list != null && list.size() >= 2) {
                    String desc0 = list.get(0);
                    if (activity.getString(AppStrings.wiser_cfmt_set_hot_temperature_name).equals(desc0)) {
                        list.set(0, "wiser_cfmt_set_hot_temperature_name");
                    }
                }
            } else if(isCfmt2ADevice && actionDisplayNewMap.containsKey(String.valueOf(104))) {
                List<String> list = actionDisplayNewMap.get(String.valueOf(104));
                if (list != null && list.size() >= 2) {
                    String desc0 = list.get(0);
                    if (activity.getString(AppStrings.wiser_cfmt_set_cool_temperature_name).equals(desc0)) {
                        list.set(0, "wiser_cfmt_set_cool_temperature_name");
                    }
                }
            }
        }

        // The display map is stored as a JSON string, so the executor property carries text rather
        // than the map object; the entity id and the current executor are stored beside it.
        executorProperty.put("actionDisplayNew", JSON.toJSONString(actionDisplayNewMap));
        executorProperty.put("entityId", task.getEntityId());
        executorProperty.put("actionExecutor", task.getActionExecutor());
        // bizCode precedence: "107" on the 16A Elko WiFi device, then "116" or "110", then "117"
        // split by boostFlag, then "104" on a device that isCFMTDevice2AByDevId accepts. When none
        // applies, no bizCode is written.
        if(isWifiCFMTDevice16AElko && executorProperty.containsKey(String.valueOf(107))){
            executorProperty.put("bizCode", "schneider_cfmt16AWifi_setting_heating_temper");
        } else if (executorProperty.containsKey(String.valueOf(116)) || executorProperty.containsKey(String.valueOf(110))) {
            //暖气位设温度
            executorProperty.put("bizCode", "schneider_cfmt_setting_heating_temper");
        } else if (boostFlag != 0 && executorProperty.containsKey(String.valueOf(117))){
            //凉气位boost
            executorProperty.put("bizCode", "schneider_cfmt_cool_boost");
        } else if(boostFlag == 0 && executorProperty.containsKey(String.valueOf(117))){
            //暖气位boost
            executorProperty.put("bizCode", "schneider_cfmt_heat_boost");
        } else if(isCfmt2ADevice && executorProperty.containsKey(String.valueOf(104))){
            //cool
            executorProperty.put("bizCode", "schneider_cfmt_setting_cool_temper");
        }
        // Runs last, after the previous executor name was saved under "actionExecutor" above, so
        // that name is still available in the property map.
        task.setActionExecutor("kafkaForward");

    }

    /**
     * Performs the same group-to-forwarded rewrite for groups whose first device passes
     * WiserPidUtil.isIRTVDevice, with "102" copied when it holds a String and "116" when it holds
     * an Integer. Any task without "116" gets the boost bizCode, including one with neither key.
     */
    public final void adjustWkfTaskDisplay(SceneTask task, GroupBean groupBean) {
        Map executorProperty = task.getExecutorProperty();
        if (executorProperty == null) {
            executorProperty = new HashMap();
        }
        executorProperty.put("resId", groupBean.getId());
        executorProperty.put("resType", 2);
        executorProperty.put("pid", groupBean.getProductId());
        if (executorProperty.containsKey("102")) {
            if (executorProperty.get("102") instanceof String) {
                executorProperty.put("value", executorProperty.get("102"));
            }
        } else if (executorProperty.containsKey("116")) {
            if (executorProperty.get("116") instanceof Integer) {
                executorProperty.put("value", executorProperty.get("116"));
            }
        }

        // actionDisplayNew
        Map<String, List<String>> actionDisplayNewMap = task.getActionDisplayNew();
        if (actionDisplayNewMap != null) {
            if (actionDisplayNewMap.containsKey("102")) {
                List<String> list = actionDisplayNewMap.get("102");
                if (list != null && list.size() >= 2) {
                    String desc = list.get(0);
                    String time = list.get(1);
                    // Duration texts such as the 30 minute one are replaced by their resource key
                    // names in the list's second slot; an unmatched text stays as it is.
                    if (activity.getString(AppStrings.wiser_boost_name).equals(desc)) {
                        list.set(0, "wiser_boost_name");
                    }
                    if (activity.getString(AppStrings.wiser_boost_30_mins).equals(time)) {
                        list.set(1, "wiser_boost_30_mins");
                    } else if (activity.getString(AppStrings.wiser_boost_1_hr).equals(time)) {
                        list.set(1, "wiser_boost_1_hr");
                    } else if (activity.getString(AppStrings.wiser_boost_2_hrs).equals(time)) {
                        list.set(1, "wiser_boost_2_hrs");
                    } else if (activity.getString(AppStrings.wiser_boost_3_hrs).equals(time)) {
                        list.set(1, "wiser_boost_3_hrs");
                    } else if (activity.getString(AppStrings.wiser_boost_Off).equals(time)) {
                        list.set(1, "wiser_boost_Off");
                    }
                }
            } else if (actionDisplayNewMap.containsKey("116")) {
                List<String> list = actionDisplayNewMap.get("116");
                if (list != null && list.size() >= 2) {
                    String desc0 = list.get(0);
                    if (activity.getString(AppStrings.wiser_set_temperature_name).equals(desc0)) {
                        list.set(0, "wiser_set_temperature_name");
                    }
                }
            }
        }

        executorProperty.put("actionDisplayNew", JSON.toJSONString(actionDisplayNewMap));
        executorProperty.put("entityId", task.getEntityId());
        executorProperty.put("actionExecutor", task.getActionExecutor());
        if (executorProperty.containsKey("116")) {
            //设温度
            executorProperty.put("bizCode", "schneider_wkf_setting_temper");
        } else {
            //boost
            executorProperty.put("bizCode", "schneider_wkf_boost");
        }
        task.setActionExecutor("kafkaForward");

    }

    /**
     * For each condition on a PowerTag or DsoSsoVso plug, or on an IRTV or CFMT device, re-encodes
     * the exprDisplay stored in the extra info geotitle JSON, replacing the localized code and
     * operator text with fixed tokens. A condition whose geotitle is not a JSON object, or has no
     * exprDisplay, keeps its geotitle; parsing failures are printed and the loop goes on with the
     * next condition.
     */
    public final void resolveConditionDisplay(SmartSceneBean smartSceneBean){
        List<SceneCondition> sceneConditionList = smartSceneBean.getConditions();
        if (sceneConditionList != null && sceneConditionList.size() > 0) {
            for (int i = 0; i < sceneConditionList.size(); i++) {
                SceneCondition condition = sceneConditionList.get(i);
                String devId = condition.getEntityId();
                // comparison prefix written before the value in exprDisplay
                String operator = "equal";

                // PowerTag sub-id "9" is first renamed and given entity type 15 with a freshly
                // built geotitle. The exprDisplay handling below then overwrites the sub-id with the
                // geotitle's "code" whenever an exprDisplay is present.
                if(WiserPidUtil.isPowerTag(devId) || WiserPidUtil.isDsoSsoVsoPlug(devId)) {
                    if(WiserPidUtil.isPowerTag(devId)){
                        if("9".equals(condition.getEntitySubIds())){
                            condition.setEntitySubIds("powerTagTotalPower9");
                            condition.setEntityType(15);
                            buildExtraInfo(condition);
                        }
                    }
                    ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                    if (extraInfo != null) {
                        String geotitle = extraInfo.getGeotitle();
                        try {
                            Object o = JSON.parse(geotitle);
                            if (o instanceof Map) {
                                Map infoMap = (Map) o;

                                String exprDisplay = (String) infoMap.get("exprDisplay");
                                if (exprDisplay == null) {
                                    continue;
                                }
                                // The display has the form "code:value". A display without a colon
                                // makes split[1] throw, which the catch below prints, so that
                                // condition's geotitle stays as it was.
                                String[] split = exprDisplay.split(":");
                                String code = split[0];
                                String value = split[1];
                                String morethanStr = activity.getString(AppStrings.ty_smart_scene_edit_morethan);
                                String lessthanStr = activity.getString(AppStrings.ty_smart_scene_edit_lessthan);
                                String equalStr = activity.getString(AppStrings.ty_smart_scene_edit_equal);
                                // The operator text is searched anywhere in the value but cut off
                                // by its length from the front, so it is expected as a prefix.
                                // With L as the localized less-than text, "L5" becomes "5" with
                                // operator "less"; a value with no known prefix keeps all its text
                                // and an empty operator, and the equal prefix keeps the initial
                                // "equal".
                                if (value.contains(lessthanStr)) {
                                    value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_lessthan).length());
                                    operator = "less";

                                } else if (value.contains(morethanStr)) {
                                    value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_morethan).length());
                                    operator = "more";
                                } else if (value.contains(equalStr)) {
                                    value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_equal).length());
                                } else {
                                    operator = "";
                                }

                                // Known energy codes map to index prefixes 0 to 4, so a day
                                // production display "X:L5", with X its localized name, becomes
                                // "1:less5". An unknown code keeps its exprDisplay, but the
                                // geotitle is still rewritten and the sub-id is still taken from
                                // "code".
                                if (activity.getString(AppStrings.wiser_day_production_amount).equals(code)) {
                                    infoMap.put("exprDisplay", "1:" + operator + value);
                                } else if (activity.getString(AppStrings.wiser_month_production_amount).equals(code)) {
                                    infoMap.put("exprDisplay", "2:" + operator + value);
                                } else if (activity.getString(AppStrings.wiser_day_consumption_amount).equals(code)) {
                                    infoMap.put("exprDisplay", "3:" + operator + value);
                                } else if (activity.getString(AppStrings.wiser_month_consumption_amount).equals(code)) {
                                    infoMap.put("exprDisplay", "4:" + operator + value);
                                } else if (activity.getString(AppStrings.wiser_total_active_power).equals(code)) {
                                    infoMap.put("exprDisplay", "0:" + operator + value);
                                }

                                extraInfo.setGeotitle(JSON.toJSONString(infoMap));
                                condition.setEntitySubIds((String) infoMap.get("code"));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if(WiserPidUtil.isIRTVDevice(devId) || WiserPidUtil.isCFMTDeviceByDevId(devId)) {
                    // The sub-id is normalised to the "dp" form: "104" becomes "dp104" while
                    // "dp104" stays as it is.
                    String subId = condition.getEntitySubIds();
                    if(WiserPidUtil.isCFMTDeviceByDevId(devId) && (!"104".equals(subId) && !"dp104".equals(subId))){
                        return;
                    }
                    if(!subId.contains("dp")){
                        condition.setEntitySubIds("dp" + subId);
                    }

                    ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
                    if(extraInfo == null){
                        continue;
                    }
                    String geotitle = extraInfo.getGeotitle();
                    try {
                        Object o = JSON.parse(geotitle);
                        if (o instanceof Map) {
                            Map infoMap = (Map) o;

                            String exprDisplay = (String) infoMap.get("exprDisplay");
                            if (exprDisplay == null) {
                                continue;
                            }
                            String[] split = exprDisplay.split(":");
                            String code = split[0];
                            String value = split[1];

                            String morethanStr = activity.getString(AppStrings.ty_smart_scene_edit_morethan);
                            String lessthanStr = activity.getString(AppStrings.ty_smart_scene_edit_lessthan);
                            String equalStr = activity.getString(AppStrings.ty_smart_scene_edit_equal);
                            if (value.contains(lessthanStr)) {
                                value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_lessthan).length());
                                operator = "less";
                            } else if (value.contains(morethanStr)) {
                                value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_morethan).length());
                                operator = "more";
                            } else if (value.contains(equalStr)) {
                                value = value.substring(activity.getString(AppStrings.ty_smart_scene_edit_equal).length());
                            } else {
                                operator = "";
                            }

                            // The display is rewritten as "cfmt:" or "itrv:" followed by the
                            // operator and value, for example "cfmt:more20".
                            if(WiserPidUtil.isCFMTDeviceByDevId(devId)){
                                infoMap.put("exprDisplay", "cfmt:" + operator + value);
                            } else {
                                infoMap.put("exprDisplay", "itrv:" + operator + value);
                            }

                            // WiserGroupHelper.findGroupByDevIdOrIr supplies a group for the
                            // condition's entity id; the group's id and name go into the geotitle,
                            // and when the pair's first flag is true the condition itself is moved
                            // to the group as entity type 15.
                            Pair<Boolean, GroupBean> groupLookup = WiserGroupHelper.findGroupByDevIdOrIr(condition.getEntityId());
                            infoMap.put("groupId", groupLookup.second.getId());
                            infoMap.put("entityName", groupLookup.second.getName());

                            extraInfo.setGeotitle(JSON.toJSONString(infoMap));
                            if (groupLookup.first) {
                                condition.setEntityType(15);
                                condition.setEntityName(groupLookup.second.getName());
                                condition.setEntityId(String.valueOf(groupLookup.second.getId()));
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Walks the scene's tasks. For each entity id that is not a known device but is a numeric
     * group id with devices, the task is rewritten according to the first device: IRTV groups go
     * to adjustWkfTaskDisplay, CFMT groups to adjustCfmtTaskDisplay after their executor keys are
     * checked. Conditions are then handled by resolveConditionDisplay. Any exception, such as a
     * digit string too long for Long.parseLong, is printed and ends the pass.
     */
    public void resolveTasksAndConditions(SmartSceneBean smartSceneBean) {
        try {
            List<SceneTask> sceneTaskList = smartSceneBean.getActions();
            if (sceneTaskList != null && sceneTaskList.size() > 0) {
                String entityId;
                for (SceneTask sceneTask : sceneTaskList) {
                    entityId = sceneTask.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                    // wiser action转换
                    if (deviceBean == null && !TextUtils.isEmpty(entityId) && isNumeric(entityId)) {
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(entityId));
                        if (groupBean != null && groupBean.getDevIds() != null
                                && groupBean.getDevIds().size() != 0) {
                            if (WiserPidUtil.isIRTVDevice(groupBean.getDevIds().get(0))) {

                                adjustWkfTaskDisplay(sceneTask, groupBean);

                            } else if (WiserPidUtil.isCFMTDeviceByDevId(groupBean.getDevIds().get(0))) {
                                //需要检测下action value
                                String devId = groupBean.getDevIds().get(0);
                                // Each CFMT variant lists the executor keys its rewrite
                                // understands; a task with executor properties but none of those
                                // keys does not reach adjustCfmtTaskDisplay.
                                Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                                if(executorProperty != null){
                                    if (WiserPidUtil.isWifiCFMTDevice16AElkoByDevId(devId)) {
                                        if (!(executorProperty.containsKey(String.valueOf(107))
                                                || executorProperty.containsKey(String.valueOf(117)))) {
                                            return;
                                        }
                                    } else if (WiserPidUtil.isCFMTDevice2AByDevId(devId)) {
                                        if (!executorProperty.containsKey(String.valueOf(116))
                                                && !executorProperty.containsKey(String.valueOf(104))
                                                && !executorProperty.containsKey(String.valueOf(117))) {
                                            return;
                                        }
                                    } else if (WiserPidUtil.isCFMTDevice16AByDevId(devId) || WiserPidUtil.isCFMTDevice16AElkoByDevId(devId)) {
                                        if (!executorProperty.containsKey(String.valueOf(110))
                                                && !executorProperty.containsKey(String.valueOf(116))
                                                && !executorProperty.containsKey(String.valueOf(117))) {
                                            return;
                                        }
                                    } else if(WiserPidUtil.isWifiCFMTDevice16AElkoByDevId(devId)){
                                        if(!executorProperty.containsKey(String.valueOf(107))
                                                && !executorProperty.containsKey(String.valueOf(117))){
                                            return;
                                        }
                                    }
                                }
                                adjustCfmtTaskDisplay(sceneTask, groupBean);
                            }
                        }
                    }
                }
            }
            resolveConditionDisplay(smartSceneBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rotates every "loops" string by one position, moving the characters from index 6 on to the
     * front, so a seven-character "abcdefg" becomes "gabcdef". The rotation is not idempotent:
     * calling this twice on the same bean shifts the strings twice. A loops string shorter than
     * six characters throws StringIndexOutOfBoundsException, and nothing here catches it.
     */
    public void rotateLoopsInConditions(SmartSceneBean smartSceneBean) {
        List<SceneCondition> conditions = smartSceneBean.getConditions();
        if (conditions != null) {
            for (int i = 0; i < conditions.size(); i++) {
                SceneCondition condition = conditions.get(i);
                if(condition != null){
                    List<Object> exprs = condition.getExpr();

                    //执行loops 循环
                    String loops;
                    if (exprs != null && exprs.size() != 0) {
                        for (int j = 0; j < exprs.size(); j++) {
                            Object o = exprs.get(j);
                            // A JSONObject entry ends the scan of that condition's expression list
                            // once it is handled, whether or not it had loops, while every HashMap
                            // entry in the list is rotated.
                            if (o instanceof JSONObject) {
                                JSONObject jsonObject = ((JSONObject) o);
                                loops = jsonObject.getString("loops");
                                if (loops != null) {
                                    loops = loops.substring(6) + loops.substring(0, 6);
                                    jsonObject.put("loops", loops);
                                }
                                break;
                            } else if (o instanceof HashMap) {
                                Map jsonMap = (HashMap) o;
                                loops = (String) jsonMap.get("loops");
                                if (loops != null) {
                                    loops = loops.substring(6) + loops.substring(0, 6);
                                    jsonMap.put("loops", loops);
                                }
                            }
                        }
                        condition.setExpr(exprs);
                    }

                }
            }

            smartSceneBean.setConditions(conditions);
        }

        // Preconditions keep loops in their PreConditionExpr and get the same one-step rotation;
        // null preconditions and null exprs are skipped.
        List<PreCondition> preConditions = smartSceneBean.getPreConditions();
        //执行loops 循环
        String loops;
        if (preConditions != null) {
            for (int i = 0; i < preConditions.size(); i++) {
                PreCondition preCondition = preConditions.get(i);
                if (preCondition == null) {
                    continue;
                }
                PreConditionExpr expr = preCondition.getExpr();
                if (expr != null) {
                    loops = expr.getLoops();
                    if (loops != null) {
                        loops = loops.substring(6) + loops.substring(0, 6);
                        expr.setLoops(loops);
                    }
                }

            }
        }
    }

    /**
     * Type 0 selects the primary check; any other value, negative ones included, selects the
     * secondary check.
     */
    public boolean isCheckPassed(int type) {
        if (type == 0) {
            return configChecker.checkPrimary();
        } else {
            return configChecker.checkSecondary();
        }
    }

    /**
     * Checks run in order and stop at the first failure. A missing or invalid name opens the name
     * dialog, with a flag telling whether the screen is ManualAddActivity. An empty task list
     * shows a toast. With match type 2, any unsupported condition blocks the save. Both toast
     * paths also clear the view's need-save flag.
     */
    public boolean validateBeforeSave() {
        String sceneName = view.getSceneName();
        if (TextUtils.isEmpty(sceneName) || SceneNameChecker.isInvalid(sceneName)) {

            view.showSceneNameDialog(activity instanceof ManualAddActivity);
            return false;
        }
        List<SceneTask> tasks = model.getActions();
        if (tasks == null || tasks.isEmpty()) {
            view.setNeedSave(false);
            view.showToast(activity.getString(AppStrings.actions_not_empty));
            return false;
        }
        List<SceneCondition> sceneConditions = model.getConditions();
        boolean multipleCondition = model.getSceneBean().getMatchType() == 2;
        if (multipleCondition) {
            boolean unsupported = SceneTaskUtils.hasUnsupportedCondition(sceneConditions);
            if (unsupported) {
                view.setNeedSave(false);
                view.showToast(activity.getString(AppStrings.ty_scene_not_support_and_multi_condition));
            }
            return !unsupported;
        }
        return true;
    }

    /**
     * Starts the precondition screen for the current scene id with request code 18, so its result
     * comes back to the activity under that code.
     */
    public void openPreconditionPage() {
        PreconditionService service = (PreconditionService) ServiceManager.getInstance().getService(PreconditionService.class.getName());
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", model.getSceneBean().getId());
        service.s1(activity, intent, 18);
    }

    /**
     * A recommended scene is only removed from the model. Otherwise, when the scene is not yet a
     * local linkage but its conditions allow one, the pending tasks are searched for a Zigbee
     * sub-device task that SceneTaskUtils.isZigbeeLocalTask accepts and that has a mesh id. If
     * that device is offline a dialog stops everything; if it is online, local gateway
     * configuration starts behind the deleting dialog. With no such task the model deletes the
     * scene directly.
     */
    public void checkAndSaveScene(){
        if (model.getSceneBean().isRecommended()) {
            model.removeRecommendedScene();
            return;
        }
        boolean pickup = false;
        List<SceneTask> tasks = model.getPendingTasks();
        SmartSceneBean smartSceneBean = model.getSceneBean();
        if (!smartSceneBean.isLocalLinkage() && LinkageChecker.getInstance().isLocalLinkageSupported(smartSceneBean.getConditions())) {
            //check zigbee sub-dev
            for (SceneTask task : tasks) {
                String entityId = task.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && SceneTaskUtils.isZigbeeLocalTask(task) && !TextUtils.isEmpty(deviceBean.getMeshId())) {
                    if (!deviceBean.getIsOnline()) {
                        FamilyDialogUtils.k(activity, "", activity.getString(SceneBaseStrings.scene_zigbee_offline));
                        return;
                    }

                    // Only the first matching task is inspected; the whole pending task list is
                    // then handed to startLocalConfig.
                    pickup = true;
                    break;
                }
            }
        }
        if (pickup) {
            view.showZigbeeDeletingDialog();
            model.startLocalConfig(tasks);
        } else {
            model.deleteScene();
        }
    }

    /**
     * The model is changed first and its fresh list is then passed to the view, so the view shows
     * what the model now holds.
     */
    public void addConditionAndRefresh(SceneCondition condition, int position) {
        model.addCondition(condition, position);
        view.updateConditions(model.getConditionsList());
        hasChanges = true;
    }

    /**
     * 更新任务并刷新视图
     */
    public void updateTaskAndRefresh(SceneTask sceneTask, int taskPosition) {
        // Same order as addConditionAndRefresh: model update, view refresh from the model's list,
        // then the change flag.
        model.updateTask(sceneTask, taskPosition);
        view.updateTasks(model.getActionsList());
        hasChanges = true;
    }

    /**
     * 检查是否包含特定产品
     */
    public final boolean containsFlsProduct(List<Object> exprs, List<String> productIds, String productId, List<String> types) {
        // Only searches when productId is in productIds. Each expression that is an ArrayList or
        // JSONArray is scanned for an item equal to one of types; the first hit shows the tip
        // dialog and returns true. For a listed product, an expression ["$dp2", "==", true] with
        // "$dp2" in types gives a dialog and true. Expressions of other shapes are skipped, and
        // any exception yields false.
        try {
            if (productIds.contains(productId)) {
                for (int i = 0; i < exprs.size(); i++) {
                    Object o = exprs.get(i);
                    for (int j = 0; j < types.size(); j++) {
                        String type = types.get(j);
                        if (o instanceof ArrayList) {
                            ArrayList arrayList = (ArrayList) o;
                            for (int k = 0; k < arrayList.size(); k++) {
                                Object item = arrayList.get(k);
                                if (item != null && item.equals(type)) {
                                    view.showTipDialog(activity.getString(AppStrings.sewiser_fls_tips_title),
                                            activity.getString(AppStrings.sewiser_fls_tips_content),
                                            "fls");
                                    return true;
                                }
                            }
                        } else if (o instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) o;
                            for (int k = 0; k < jsonArray.size(); k++) {
                                Object item = jsonArray.get(k);
                                if (item != null && item.equals(type)) {
                                    view.showTipDialog(activity.getString(AppStrings.sewiser_fls_tips_title),
                                            activity.getString(AppStrings.sewiser_fls_tips_content),
                                            "fls");
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return false;
    }


    /**
     * 编辑条件
     */
    public void editCondition(SceneCondition condition, int code) {
        // Chooses an editor by condition entity type: 15 with the spot price sub-id opens the spot
        // price panel, 3 chooses between two calls by the shape of its first expression, and 16,
        // 6, 9, 11 and 10 each have their own call. Types 7, 1, 13 and any other type 15 go
        // through the device path, which first fetches the operation list, and every other type
        // does nothing. The spot price editing flag is cleared first and set again only for a spot
        // price condition.
        WiserSpotPriceManager.INSTANCE.setEditing(false);

        if (condition.getEntityType() == 15) {
            // 现货电价条件
            if (WiserSpotPriceManager.SPOT_PRICE_SUB_ID.equals(condition.getEntitySubIds())) {
                // isSpotPriceEnabled returns a Boolean that may be null; null is treated like
                // false and shows the unavailable dialog.
                Boolean available = WiserSpotPriceManager.INSTANCE.isSpotPriceEnabled();
                if (available != null && available) {
                    WiserSpotPriceManager.INSTANCE.setEditingCondition(condition.getExpr(),code);
                    WiserSpotPriceManager.INSTANCE.setEditing(true);
                    WiserCommonManager.INSTANCE.openPanel(activity, "SpotPrice", -1L);
                } else {
                    showSpotPriceUnavailable();
                }
                return;
            }
        }


        if (condition.getEntityType() == 3) {
            boolean rule = false;
            List<Object> exprs = condition.getExpr();
            if (exprs != null) {
                try {
                    // A first expression that is a list of more than two items with an Integer
                    // third item, such as [a, op, 5], marks a rule condition. A first item that is
                    // not a List throws ClassCastException, which is printed and leaves rule
                    // false.
                    if (exprs.size() > 0) {
                        List andCondition = (List) exprs.get(0);
                        if (andCondition.size() > 2 && andCondition.get(2) instanceof Integer) {
                            rule = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (rule) {
                conditionService.y1(activity, code, model.getSceneBean().getId(), JSON.toJSONString(condition), true);
            } else {
                conditionService.v1(activity, code, model.getSceneBean().getId(), JSON.toJSONString(condition), true);
            }
        } else if (condition.getEntityType() == 16) {
            conditionService.v1(activity, code, model.getSceneBean().getId(), JSON.toJSONString(condition), true);
        } else if (condition.getEntityType() == 6) {
            conditionService.w1(activity, code, model.getSceneBean().getId(), condition);
        } else if (condition.getEntityType() == 9) {

            // Entity type 9 passes every condition of the same entity, serialized together, rather
            // than only the one tapped.
            List<SceneCondition> conditions = model.getConditionsByEntityId(condition.getEntityId());
            conditionService.D1(activity, condition.getEntityId(), model.getSceneBean().getId(), JSON.toJSONString(conditions));

        } else if (condition.getEntityType() == 11) {

            conditionService.B1(activity, condition.getEntityId(), model.getSceneBean().getId(), code, JSON.toJSONString(condition));
        } else if (condition.getEntityType() == 7 || condition.getEntityType() == 1 || condition.getEntityType() == 13 || condition.getEntityType() == 15) {

            // A device id is tried first, then a numeric id as a group; when neither resolves, the
            // method returns without any message.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            GroupBean groupBean = null;
            if (deviceBean == null && isNumeric(condition.getEntityId())) {
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(condition.getEntityId()));

            }
            if (deviceBean == null && groupBean == null) {
                return;
            }
            final String srcEntityId = condition.getEntityId();
            // wiser condition转换
            if (groupBean != null && groupBean.getDevIds() != null && groupBean.getDevIds().size() > 0) {
                // For a group, the condition temporarily carries the first device id. The
                // operation-list request and the JSON handed to the editor both use that device
                // id. The group id is put back after the editor has been started, or when no editor opens.
                condition.setEntityId(groupBean.getDevIds().get(0));
            }
            // The loading dialog is shown before the empty-group check, so that branch has to
            // dismiss it again.
            LoadingDialogUtils.show(activity);

            if (groupBean != null && (groupBean.getDevIds() == null || groupBean.getDevIds().size() == 0)) {
                // 提示
                ToastUtil2.showMessage(activity, activity.getString(AppStrings.wiser_itrv_group_device_empty));
                LoadingDialogUtils.dismiss();
                return;
            }

            TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(condition.getEntityId(), new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> taskListBeans) {
                    LoadingDialogUtils.dismiss();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
                    Map<String, SchemaExt> dps = SceneTaskUtils.getSchemaExtMap(deviceBean);
                    // The three forwarding flags come from the device schema for this condition's
                    // sub-id and are passed only to the non-value editor call.
                    boolean isCloudForward = ConditionCheckUtil.isCloudForward(dps, condition.getEntitySubIds());
                    boolean isKafkaForward = ConditionCheckUtil.isKafkaForward(dps, condition.getEntitySubIds());
                    boolean isRnForward = SceneTaskUtils.isRnForward(dps, condition.getEntitySubIds());

                    // wiser 添加KWH单位和删除9
                    for (int i = 0; i < taskListBeans.size(); i++) {
                        // For a PowerTag the server's operation with id 9 is removed, at most
                        // once, because the loop stops right after the removal instead of
                        // continuing over shifted indexes.
                        TaskListBean taskListBean = taskListBeans.get(i);
                        if (WiserPidUtil.isPowerTag(condition.getEntityId()) && taskListBean.getId() == 9) {
                            taskListBeans.remove(taskListBean);
                            break;
                        }
                    }
                    String unit = activity.getString(AppStrings.wiser_unit_kwh);
                    // Synthetic value operations are added by buildPowerTask: a total power entry
                    // at the top and energy amount entries at the end, four for a PowerTag and two
                    // for a DsoSsoVso plug. Entries of the same pair share a dp id, for example
                    // both production entries use 115, and differ only by name.
                    if (WiserPidUtil.isPowerTag(condition.getEntityId())) {
                        taskListBeans.add(0, buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_total_active_power), 9, "kW"));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_day_production_amount), 115, unit));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_month_production_amount), 115, unit));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_day_consumption_amount), 114, unit));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_month_consumption_amount), 114, unit));
                    } else if (WiserPidUtil.isDsoSsoVsoPlug(condition.getEntityId())) {
                        taskListBeans.add(0, buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_total_active_power), 9, "kW"));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_day_consumption_amount), 17, unit));
                        taskListBeans.add(buildPowerTask(condition.getEntityId(), activity.getString(AppStrings.wiser_month_consumption_amount), 17, unit));
                    }

                    // A power wrapper is tried first and a generic match second; when both are
                    // null, the condition gets its id back and no editor opens.
                    ConditionBeanWrapper wrapper = SceneConditionHelper.buildPowerCondition(activity, condition, taskListBeans);
                    if(wrapper == null){
                        wrapper = SceneConditionHelper.buildMatchingWrapper(taskListBeans, condition, condition.getEntityId());
                    }
                    if(wrapper == null){
                        condition.setEntityId(srcEntityId);
                        return;
                    }
                    // A "value" wrapper goes to z1, any other type goes to u1 together with the
                    // three forwarding flags; both receive the condition JSON while it still
                    // carries the device id.
                    if(TextUtils.equals(wrapper.getType(), "value")){
                        getConditionService(SceneEditPresenter.this).z1(activity, code, model.getSceneBean().getId(), JSON.toJSONString(condition), true, condition.getEntityId());
                    } else{
                        getConditionService(SceneEditPresenter.this).u1(activity, code, model.getSceneBean().getId(), JSON.toJSONString(condition), condition.getEntityId(), isCloudForward, isKafkaForward, isRnForward);
                    }
                    condition.setEntityId(srcEntityId);
                }

                // On failure the view's need-save flag is also cleared, and the error code and
                // message go to NetworkErrorUtils.
                @Override
                public void onError(final String errorCode, String errorMessage) {
                    LoadingDialogUtils.dismiss();
                    condition.setEntityId(srcEntityId);
                    view.setNeedSave(false);
                    NetworkErrorUtils.handleNetworkErrorDetail(activity, errorCode, errorMessage);
                }
            });
        } else if (condition.getEntityType() == 10) {
            // Entity type 10 can be edited only when CountryListUtil.isConditionSupported() holds;
            // otherwise a short "not supported" toast appears.
            if (CountryListUtil.isConditionSupported()) {
                String conditionStr = JSON.toJSONString(condition);
                conditionService.E1(activity, code, model.getSceneBean().getId(), conditionStr);
            } else {
                ToastUtil2.showShort(activity, AppStrings.scene_android_not_support);
            }

        }
    }

    /**
     * 编辑任务
     */
    public void openTaskEditor(SceneTask task, int position, int taskTempId) {
        // Executors that are empty or do not start with "rule" are routed by their exact name, and
        // an executor matching none of the listed names opens nothing. Rule executors instead
        // collect every task of the same rule family and pass them together as "scenes".
        String actionExecutor = task.getActionExecutor();
        if (TextUtils.isEmpty(actionExecutor) || !TextUtils.isEmpty(actionExecutor) && !actionExecutor.startsWith("rule")) {
            // These three executors share one call that receives only the scene id.
            if (TextUtils.equals(actionExecutor, "appPushTrigger") || TextUtils.equals(actionExecutor, "mobileVoiceSend") || TextUtils.equals(actionExecutor, "smsSend")) {
                Intent intent = new Intent();
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                actionService.z1(activity, intent);
            } else if (TextUtils.equals(actionExecutor, "delay")) {
                Intent intent = new Intent();
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", taskTempId);
                actionService.w1(activity, intent);
            } else if (TextUtils.equals(actionExecutor, "irIssueVii")) {
                // For "irIssueVii" the product's UI info is copied field by field. A non-empty
                // task uiid JSON then replaces the ui value with its "id" and "android_online"
                // joined by "_", so id "a1" with online "2" gives "a1_2". A uiid that is not valid
                // JSON is printed and ignored.
                AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
                String devId = task.getEntityId();
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (bean != null) {
                    UiInfo uiInfo = new UiInfo();
                    if (bean.getProductBean() != null) {
                        UiInfo info = bean.getProductBean().getUiInfo();
                        uiInfo.setAppRnVersion(info.getAppRnVersion());
                        uiInfo.setName(info.getName());
                        uiInfo.setPhase(info.getPhase());
                        uiInfo.setRnFind(info.getRnFind());
                        uiInfo.setType(info.getType());
                        uiInfo.setUiConfig(info.getUiConfig());
                        uiInfo.setUi(info.getUi());
                    }
                    String uiid = task.getUiid();
                    if (!TextUtils.isEmpty(uiid)) {
                        try {
                            JSONObject uiObject = JSON.parseObject(uiid);
                            String id = (String) uiObject.get("id");
                            String online = (String) uiObject.get("android_online");
                            uiInfo.setUi(id + "_" + online);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    PanelUiBean panelUiBean = new PanelUiBean();
                    panelUiBean.setI18nTime(bean.getI18nTime());
                    panelUiBean.setPidVer(bean.getProductVer());
                    panelUiBean.setPid(bean.getProductId());
                    panelUiBean.setUiInfo(uiInfo);
                    if (absPanelCallerService != null) {
                        // Each extra property is passed as a string under its own key, the
                        // executor properties as JSON, and taskTempId under "taskPosition"; when
                        // the panel caller service is missing, nothing opens.
                        Bundle bundle = new Bundle();
                        Map<String,Object> extraProperty = task.getExtraProperty();
                        for (Map.Entry entry : extraProperty.entrySet()) {
                            bundle.putString((String) entry.getKey(), String.valueOf(entry.getValue()));
                        }
                        bundle.putString("executorProperty", JSON.toJSONString(task.getExecutorProperty()));

                        bundle.putInt("taskPosition", taskTempId);
                        absPanelCallerService.goPanel(activity, bean.getDevId(), panelUiBean, null, bundle, false);
                    }
                }


            } else if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                Intent intent = new Intent();
                // The representative device is the last one whose product id equals the group's,
                // or the first device when none does. For devices A, B, C with product ids p1, p2,
                // p2 and group product p2, C is chosen. With no devices, "devId" is left out of
                // the intent.
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean == null) {
                    return;
                }
                List<DeviceBean> list = groupBean.getDeviceBeans();
                if (list != null && list.size() > 0) {
                    DeviceBean firstDevice = list.get(0);
                    for (DeviceBean deviceBean : list) {
                        if (TextUtils.equals(groupBean.getProductId(), deviceBean.getProductId())) {
                            firstDevice = deviceBean;
                        }
                    }
                    intent.putExtra("devId", firstDevice.getDevId());
                }
                intent.putExtra("extra_task_data", JSON.toJSONString(task));
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", taskTempId);
                intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                intent.putExtra("extra_is_group", true);
                intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
                intent.putExtra("boundedPanel", model.getSceneBean().isBoundForPanel() || model.getSceneBean().isBoundForWiFiPanel());
                intent.putExtra("panelType", model.getSceneBean().getPanelType());
                actionService.t1(activity, intent);
            } else if (TextUtils.equals(task.getActionExecutor(), "dpIssue") || TextUtils.equals(task.getActionExecutor(), "toggle") || TextUtils.equals(task.getActionExecutor(), "dpStep")) {
                // Plain device tasks need the device to be known locally, otherwise nothing opens.
                // "boundedPanel" is true for either panel binding, while "boundForPanel" reflects
                // only the non-WiFi one.
                Intent intent = new Intent();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean == null) {
                    return;
                }
                intent.putExtra("devId", task.getEntityId());
                intent.putExtra("extra_task_data", JSON.toJSONString(task));
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", taskTempId);
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                    intent.putExtra("extra_is_group", true);
                }
                intent.putExtra("boundedPanel", model.getSceneBean().isBoundForPanel() || model.getSceneBean().isBoundForWiFiPanel());
                intent.putExtra("boundForPanel", model.getSceneBean().isBoundForPanel());
                intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
                intent.putExtra("panelType", model.getSceneBean().getPanelType());
                intent.putExtra("zigbee", zigbeeType);
                actionService.t1(activity, intent);
            }
        } else {
            //规则任务编辑
            Intent intent = new Intent();
            List<SceneTask> tasks = model.getActions();
            ArrayList<SceneTask> rules = new ArrayList<>();
            // A "ruleTrigger" task gets all "ruleTrigger" tasks of the scene; any other rule
            // executor gets all "ruleEnable" and "ruleDisable" tasks, so both of those are edited
            // as one set.
            if (TextUtils.equals(actionExecutor, "ruleTrigger")) {
                for (SceneTask task1 : tasks) {
                    if (!TextUtils.isEmpty(task1.getActionExecutor()) && task1.getActionExecutor().equals("ruleTrigger")) {
                        rules.add(task1);
                    }
                }
                intent.putExtra("entityId", task.getEntityId());
                intent.putExtra("scenes", rules);
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                actionService.u1(activity, intent);
            } else {
                for (SceneTask task2 : tasks) {
                    if (!TextUtils.isEmpty(task2.getActionExecutor()) && (task2.getActionExecutor().equals("ruleEnable") || task2.getActionExecutor().equals("ruleDisable"))) {
                        rules.add(task2);
                    }
                }
                intent.putExtra("entityId", task.getEntityId());
                intent.putExtra("scenes", rules);
                intent.putExtra("extra_scene_id", model.getSceneBean().getId());
                actionService.v1(activity, intent);
            }
        }
    }

    /**
     * Sends a statistics event when the service exists, then stores the name in the model; the
     * view and hasChanges are not touched here.
     */
    public void updateSceneName(String name){
        if (statService != null) {

            statService.u1("7459a8c7154929a2c2b94352b0720fc6");

        }
        this.model.setSceneName(name);
    }

    /**
     * Strips one leading '#' and stores the result, so "#FF8800" becomes "FF8800" and later calls
     * return the same value; null and empty values are returned as they are.
     */
    public String getColorHex() {
        if (!TextUtils.isEmpty(this.colorHex) && this.colorHex.startsWith("#")) {
            this.colorHex = this.colorHex.substring(1);
        }
        return this.colorHex;
    }
    public String getSceneName() {
        return this.sceneName;
    }

    public SceneApi getDataStore() {
        return this.dataStore;
    }

    /**
     * Builds, for each task entity id, the list of all executor property keys of that entity's
     * tasks, then starts the action screen with it, the scene id, the Zigbee gateway data when
     * set, the all-devices flag and the panel context. Keys are appended, not merged, so two tasks
     * on device d with keys {1} and {1, 2} give d three entries with 1 twice. With no tasks, the
     * "taskDevDp" extra is left out.
     */
    public void startSceneSave(){

        HashMap<String, List<String>> subDevTaskDpMap = new HashMap<>();
        List<SceneTask> taskList = model.getActions();
        if (taskList != null) {
            String devId;
            List<String> dpList;
            Map<String, Object> propertyMap;
            for (SceneTask task : taskList) {
                devId = task.getEntityId();
                dpList = subDevTaskDpMap.get(devId);
                propertyMap = task.getExecutorProperty();
                if (dpList == null) {
                    dpList = new ArrayList<>();
                }
                if(propertyMap != null) {
                    dpList.addAll(propertyMap.keySet());
                }
                subDevTaskDpMap.put(devId, dpList);
            }
        }
        Intent intent = new Intent();

        intent.putExtra("extra_scene_id", model.getSceneBean().getId());

        //如果是 Zigbee 子设备
        if (isZigbeeSubDev) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", gatewayId);
            intent.putExtra("zigbee", zigbeeType);
        }
        if (!subDevTaskDpMap.isEmpty()) {
            intent.putExtra("taskDevDp", subDevTaskDpMap);
        }

        if (isAllDevices) {
            intent.putExtra("create_scene_is_all_devices", true);
        }
        intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
        intent.putExtra("boundedPanel", isBoundForPanel());
        intent.putExtra("panelType", model.getSceneBean().getPanelType());
        actionService.x1(activity, intent);


    }

    public boolean hasUnsavedChanges(){
        // String.equals compares exactly, so a name that differs only in case or trailing spaces
        // counts as a change.
        String currentName = this.view.getSceneName();
        String existingName = this.model.getSceneName();

        // The view's current name is compared with the model's. model.isModified() or any local change
        // also counts as unsaved.
        return !currentName.equals(existingName) || this.model.isModified() || this.hasChanges;

    }

    /**
     * isWiFiPanelBound and isBoundForPanel read separate flags of the scene bean; the
     * "boundedPanel" extra in openTaskEditor ORs the two.
     */
    public boolean isWiFiPanelBound() {
        return this.model.getSceneBean().isBoundForWiFiPanel();
    }

    public boolean isBoundForPanel() {

        boolean boundForPanel = this.model.getSceneBean().isBoundForPanel();
        return boundForPanel;
    }

    public boolean isFaceDetectExist() {
        return hasFaceDetect;
    }

    /**
     * Model results arrive here keyed by msg.what; each handled case returns true and unknown
     * codes go to the base presenter. Add (1102, 1103), delete (1104, 1105) and update (1106,
     * 1107) each have a success and a failure code, and the success cases end the screen through
     * finishWithResult unless a smart-created scene with conditions stays open.
     */
    @Override
    public boolean handleMessage(Message msg) {
        SmartSceneBean sceneBean = model.getSceneBean();
        switch (msg.what) {
            case 1102: {
                // The cache gets a new SmartSceneBean wrapping the server's scene before the
                // manual flag and the scene and device lists are refreshed.
                SceneBean addedScene = (SceneBean) ((Result) msg.obj).getObj();
                com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().updateScene(new SmartSceneBean(addedScene));
                List<SceneCondition> conditions = addedScene.getConditions();
                // a scene whose only condition has entity type 99 is a manual scene
                if (conditions != null && !conditions.isEmpty()
                        && (conditions.size() != 1 || conditions.get(0).getEntityType() != 99)) {
                    // Not manual, for example [99, x] or [x]; an empty or null list, or exactly
                    // [99], takes the else branch.
                    SceneTracker.setManualScene(false);
                } else {
                    SceneTracker.setManualScene(true);
                }
                SceneTracker.refreshSceneList();
                SceneTracker.refreshDeviceList();
                new SceneResultNotifier().notifyCreateResult(activity, true);
                new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.ADD.getAction(), true,
                        addedScene.getId(), hasConditions(addedScene) ? "automation" : "manual");
                // A smart-created scene with conditions is enabled and stays open instead of
                // finishing, unless model.isRecommended() holds.
                if (isSmartCreate && hasConditions(addedScene) && !model.isRecommended()) {
                    model.enableScene(addedScene.getId());
                    break;
                }
                // Manual, recommended or non-smart scenes show the save toast and finish with
                // action 1 and no scene.
                TipToastHelper.show(activity, activity.getString(AppStrings.save_success), ToastPosition.RIGHT);
                finishWithResult(null, 1);
                break;
            }
            case 1103: {
                // Add failure: a Zigbee sub-device flow also reports the failed creation, a failed
                // add is reported whenever a scene bean exists, and the server error is toasted
                // after the need-save flag is cleared.
                if (isZigbeeSubDev) {
                    new SceneResultNotifier().notifyCreateResult(activity, false);
                }
                if (sceneBean != null) {
                    new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.ADD.getAction(), false,
                            sceneBean.getId(), sceneBean.isSmartScene() ? "automation" : "manual");
                }
                Result result = (Result) msg.obj;
                view.setNeedSave(false);
                view.showToast(result.getError());
                break;
            }
            case 1104: {
                // The toast is kept in deleteSuccessToast so onDestroy can cancel it;
                // finishWithResult runs before the group notification, so the result is already
                // set when group listeners are notified.
                deleteSuccessToast = TipToastHelper.showToast(activity, activity.getString(AppStrings.ty_del_scene_succ), ToastPosition.RIGHT);
                SmartSceneBean deletedScene = (SmartSceneBean) ((Result) msg.obj).getObj();
                new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.DELETE.getAction(), true,
                        deletedScene.getId(), deletedScene.isSmartScene() ? "automation" : "manual");
                new SceneResultNotifier().notifyDeleted(activity, deletedScene.getId());
                finishWithResult(deletedScene, 2);
                // Only these group-style zigbee types from the launching intent also notify group
                // listeners; "moment" and any other value do not.
                if ("group".equals(zigbeeType) || "dimmerGroup".equals(zigbeeType) || "shutterGroup".equals(zigbeeType)
                        || "zigbeeSceneGroup".equals(zigbeeType) || "cloudMoment".equals(zigbeeType)
                        || "lightGroup".equals(zigbeeType) || "curtainOpen".equals(zigbeeType) || "curtainClose".equals(zigbeeType)) {
                    new SceneResultNotifier().notifyGroupChanged(activity);
                }
                break;
            }
            case 1105: {
                Result result = (Result) msg.obj;
                if (sceneBean != null) {
                    new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.DELETE.getAction(), false,
                            sceneBean.getId(), sceneBean.isSmartScene() ? "automation" : "manual");
                }
                view.showToast(result.getError());
                break;
            }
            case 1106: {
                TipToastHelper.show(activity, activity.getString(AppStrings.save_success), ToastPosition.RIGHT);
                SmartSceneBean updatedScene = (SmartSceneBean) ((Result) msg.obj).getObj();
                com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().updateScene(updatedScene);
                // Update success matches add success for the cache and manual flag, but always
                // finishes with action 3 and the updated scene.
                List<SceneCondition> conditions = updatedScene.conditions;
                if (conditions != null && !conditions.isEmpty()
                        && (conditions.size() != 1 || conditions.get(0).getEntityType() != 99)) {
                    SceneTracker.setManualScene(false);
                } else {
                    SceneTracker.setManualScene(true);
                }
                new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.UPDATE.getAction(), true,
                        updatedScene.getId(), updatedScene.isSmartScene() ? "automation" : "manual");
                new SceneResultNotifier().notifyUpdated(activity, updatedScene.getId());
                finishWithResult(updatedScene, 3);
                if ("group".equals(zigbeeType) || "dimmerGroup".equals(zigbeeType) || "shutterGroup".equals(zigbeeType)
                        || "zigbeeSceneGroup".equals(zigbeeType) || "cloudMoment".equals(zigbeeType)
                        || "lightGroup".equals(zigbeeType) || "curtainOpen".equals(zigbeeType) || "curtainClose".equals(zigbeeType)) {
                    new SceneResultNotifier().notifyGroupChanged(activity);
                }
                break;
            }
            case 1107: {
                Result result = (Result) msg.obj;
                if (sceneBean != null) {
                    new SceneResultNotifier().notifyOperationResult(activity, SceneOperation.UPDATE.getAction(), false,
                            sceneBean.getId(), sceneBean.isSmartScene() ? "automation" : "manual");
                }
                view.setNeedSave(false);
                view.showToast(result.getError());
                break;
            }
            // Both codes pass the result map to the view's Zigbee validation, just as 1110 and
            // 1111 pass theirs to onZigbeeTaskDone.
            case 1108:
            case 1109: {
                Map data = (Map) ((Result) msg.obj).getObj();
                view.startZigbeeValidate(data);
                break;
            }
            case 1110:
            case 1111: {
                Map data = (Map) ((Result) msg.obj).getObj();
                view.onZigbeeTaskDone(data);
                break;
            }
            // Zigbee work is over: the dialog closes and a SceneListRefreshEvent is posted on the
            // bus.
            case 1112:
                view.dismissZigbeeDialog();
                TuyaSdk.getEventBus().post(new SceneListRefreshEvent());
                break;
            // The map has to hold both entries as Booleans, since they are unboxed into primitive
            // fields.
            case 1120: {
                Map data = (Map) ((Result) msg.obj).getObj();
                hasFaceDetect = (Boolean) data.get("extra_exist_faceDetect");
                hasDoorRecognition = (Boolean) data.get("extra_exist_doorreconition");
                break;
            }
            // Clears pending post events; auto types 2 and 4 announce the created scene id.
            case 1121: {
                String sceneId = (String) ((Result) msg.obj).getObj();
                ScenePostEvent.clear();
                if (autoType == 2 || autoType == 4) {
                    new SceneResultNotifier().notifyAutoCreated(activity, sceneId);
                }
                break;
            }
            // On failure the network error is shown, and for auto types 2 and 4 the current scene
            // id, when there is one, is still announced.
            case 1122: {
                Result result = (Result) msg.obj;
                ScenePostEvent.clear();
                NetworkErrorUtils.handleNetworkErrorDetail(activity, result.getErrorCode(), result.getError());
                if (autoType == 2 || autoType == 4) {
                    SmartSceneBean current = model.getSceneBean();
                    if (current != null && !TextUtils.isEmpty(current.getId())) {
                        new SceneResultNotifier().notifyAutoCreated(activity, current.getId());
                    }
                }
                break;
            }
            case 1131:
                view.refreshView();
                break;
            case 1132: {
                Result result = (Result) msg.obj;
                view.showAlertDialog(result.getError());
                break;
            }
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Implemented by subclasses; loadExtensionInfo calls it with false when a pending save is
     * turned into a save request.
     */
    public abstract void setSaveOnExit(boolean saveOnExit);

    /**
     * The pattern "[0-9]*" matches only ASCII digits and also matches an empty string: "123" and
     * "" give true, "-5" and "1.5" give false. A match does not mean the number fits an int or a
     * long.
     */
    public boolean isNumeric(String isNumeric) {
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean pattern2 = pattern.matcher(isNumeric).matches();
        return pattern2;
    }

    public boolean isZigbeeSubDevBound() {
        return isZigbeeSubDev;
    }

    /** A tap-to-run scene: its one condition is the click-to-execute one (entity type 99). */
    public boolean isClickExecute() {
        return isClickExecute;
    }

    public void setClickExecute(boolean clickExecute) {
        this.isClickExecute = clickExecute;
    }

    /**
     * Both delete methods remove through the model, mark the scene changed and then refresh the
     * view from the model's list.
     */
    public void deleteTask(SceneTask task, int position) {
        model.removeTask(task, position);
        hasChanges = true;
        view.updateTasks(model.getActionsList());
    }

    public void deleteCondition(SceneCondition condition, int position) {
        model.removeCondition(condition, position);
        hasChanges = true;
        view.updateConditions(model.getConditionsList());
    }

    /** The Zigbee gateways hold the scene's local tasks: the save is done. */
    public void finishZigbeeTask() {
        finishWithResult(model.getSceneBean(), 3);
    }

    /**
     * Static accessors used from the Runnable in initFromIntent and from the callback in
     * editCondition.
     */
    public static int getAutoType(SceneEditPresenter presenter) {
        return presenter.autoType;
    }

    public static void runCreateTask(SceneEditPresenter presenter) {
        presenter.createTaskFromIntent();
    }

    public static AbsSceneConditionService getConditionService(SceneEditPresenter presenter) {
        return presenter.conditionService;
    }

    /**
     * Builds a device condition from intent extras, adds it through SceneCacheManager.addCondition
     * and notifies with index -1. The rule follows the "dpValue" text: "true" or "false" give a
     * BoolRule, digits a ValueRule, any other text an EnumRule, and an empty value no rule. The
     * "entityType" extra must be present and numeric, because it goes through Integer.parseInt.
     */
    public void createConditionFromIntent() {
        this.view.setSceneBackground(null, null, null, false);
        String devId = this.activity.getIntent().getStringExtra("devId");
        String dpId = this.activity.getIntent().getStringExtra("dpId");
        String value = this.activity.getIntent().getStringExtra("dpValue");

        String comparator = this.activity.getIntent().getStringExtra("operator");
        String exprDisplay = this.activity.getIntent().getStringExtra("exprDisplay");

        String sceneEntityType = this.activity.getIntent().getStringExtra("entityType");
        this.activity.getIntent().getStringExtra("extraInfo");
        Rule sceneRule = null;
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("true")) {
                sceneRule = BoolRule.newInstance("dp" + dpId, true);
            } else if (value.equals("false")) {
                sceneRule = BoolRule.newInstance("dp" + dpId, false);
            } else if (isNumeric(value)) {
                // "less" maps to "<", "equal" to "=", and any other operator, null included, to
                // ">"; dpId "3", value "25" and operator "less" give ValueRule("dp3", "<", 25).
                String operator = "less".equals(comparator) ? "<" : "equal".equals(comparator) ? "=" : ">";
                sceneRule = ValueRule.newInstance("dp" + dpId, operator, Integer.parseInt(value));
            } else {
                sceneRule = EnumRule.newInstance("dp" + dpId, value);
            }
        }
        // The view background call at the top has already run, so an unknown device still reaches
        // the view but adds no condition.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        SceneCondition condition = SceneCondition.createDevCondition(deviceBean, dpId, sceneRule);
        condition.setExprDisplay(exprDisplay);
        condition.setEntityType(Integer.parseInt(sceneEntityType));
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().addCondition(null, condition, -1);
        SceneTracker.notifyConditionAdded(-1, true);
    }


    /**
     * Builds a dp task from intent extras, adds it through SceneCacheManager.addTask and notifies
     * with index -1. The value is typed the same way as in createConditionFromIntent: "true" and
     * "false" become Booleans, digits an Integer, other text stays a String, and an empty value
     * leaves the property map empty.
     */
    public final void createTaskFromIntent() {
        this.view.setSceneBackground(null, null, null, false);
        String devId = this.activity.getIntent().getStringExtra("devId");
        String dpId = this.activity.getIntent().getStringExtra("dpId");
        String value = this.activity.getIntent().getStringExtra("dpValue");

        String actionDisplay = this.activity.getIntent().getStringExtra("actionDisplay");

        this.activity.getIntent().getStringExtra("actionExcutor");
        HashMap<String, Object> property = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("true")) {
                property.put(dpId, Boolean.TRUE);
            } else if (value.equals("false")) {
                property.put(dpId, Boolean.FALSE);
            } else if (isNumeric(value)) {
                property.put(dpId, Integer.parseInt(value));
            } else {
                property.put(dpId, value);
            }
        }
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, property);

        // The display text is split on ':' into the list stored under the dp id, so "Power:On"
        // becomes ["Power", "On"] and a text without a colon becomes a one-item list; an empty
        // text leaves the map empty.
        Map<String, List<String>> actionDisplayNew = new HashMap<>();
        List<String> datumRuleList = new ArrayList<>();
        if (!TextUtils.isEmpty(actionDisplay)) {
            String[] split;
            if (actionDisplay.contains(":")) {
                split = actionDisplay.split(":");
            } else {
                split = actionDisplay.split(":");
            }
            if (split.length > 0) {
                for (String s : split) {
                    datumRuleList.add(s);
                }
            }
            actionDisplayNew.put(dpId, datumRuleList);
        }

        task.setActionDisplayNew(actionDisplayNew);
        com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().addTask(null, task);
        SceneTracker.notifyTaskAdded(-1, false);
    }

    /**
     * Returns true at the first condition whose device product appears in one of five product
     * lists and whose expressions contain one of that list's dp tokens; containsFlsProduct shows
     * the tip dialog on that hit. Conditions without a known device or without expressions are
     * skipped, and a null list gives false.
     */
    public boolean hasFlsDevice(List<SceneCondition> triggerConditionList) {
        if (triggerConditionList == null) {
            return false;
        }

        List<String> productIdsA = Arrays.asList("nxjcbami", "3vnay9b7", "ni3vzpbi", "m8mos5tg");
        List<String> productIdsB = Arrays.asList("fhcsajfl", "f8rdm9a4", "gwy30lun", "9cbkiudk");
        List<String> productIdsC = Arrays.asList("nrkyebgz", "j3mvunx6", "jisjazgo", "nmgdzys3");
        List<String> productIdsD = Arrays.asList("1ckj2uad", "crcc7sck", "plfyfalk", "nzrvu4dx");
        List<String> productIdsE = Arrays.asList("cwehegoc", "bumkfhlh", "pidayfwo", "dtnjamiv");

        String entityId;
        SceneCondition sceneCondition;
        for (int i = 0; i < triggerConditionList.size(); i++) {
            sceneCondition = triggerConditionList.get(i);
            if (sceneCondition != null) {
                entityId = sceneCondition.getEntityId();
                DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (bean != null) {
                    String productId = bean.getProductId();
                    List<Object> exprs = sceneCondition.getExpr();
                    if (exprs == null) {
                        continue;
                    }

                    List<String> typesA = Arrays.asList("$dp1", "$dp2", "$dp3", "$dp4");

                    // The second product list checks only the first two dp tokens; the other lists
                    // check four.
                    List<String> typesB = Arrays.asList("$dp1", "$dp2");

                    List<String> typesC = Arrays.asList("$dp1", "$dp2", "$dp3", "$dp4");

                    List<String> typesD = Arrays.asList("$dp1", "$dp2", "$dp3", "$dp4");

                    List<String> typesE = Arrays.asList("$dp1", "$dp2", "$dp3", "$dp4");

                    if (containsFlsProduct(exprs, productIdsA, productId, typesA)) {
                        return true;
                    }

                    if (containsFlsProduct(exprs, productIdsB, productId, typesB)) {
                        return true;
                    }

                    if (containsFlsProduct(exprs, productIdsC, productId, typesC)) {
                        return true;
                    }

                    if (containsFlsProduct(exprs, productIdsD, productId, typesD)) {
                        return true;
                    }

                    if (containsFlsProduct(exprs, productIdsE, productId, typesE)) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Builds the geotitle JSON from the condition: "code" is the first expression item without its
     * first character, so ["$x", "<", 5] gives code "x" and selectValue "5". A non-Integer third
     * item leaves selectValue out. Entity name and exprDisplay are added, and the result is
     * attached only when an expression list exists, replacing any earlier geotitle content instead
     * of merging with it.
     */
    public final void buildExtraInfo(SceneCondition condition) {
        ConditionExtraInfoBean extraInfo = condition.getExtraInfo();
        if (extraInfo == null) {
            extraInfo = new ConditionExtraInfoBean();
        }
        HashMap<String, Object> infoMap = new HashMap<>();
        if (condition.getExpr() != null) {
            if (condition.getExpr().get(0) instanceof List) {
                List expr = (List) condition.getExpr().get(0);
                if (expr != null) {
                    infoMap.put("code", ((String) expr.get(0)).substring(1));
                    Object selectValue = expr.get(2);
                    if (selectValue instanceof Integer) {
                        infoMap.put("selectValue", "" + selectValue);
                    }
                }
            }
            infoMap.put("entityName", condition.getEntityName());
            infoMap.put("exprDisplay", condition.getExprDisplay());
            extraInfo.setGeotitle(JSON.toJSONString(infoMap));
            condition.setExtraInfo(extraInfo);
        }
    }

    /**
     * Reads the launching intent. An auto type defers creating the task (type 2) or the condition
     * (type 4) through mHandler.post, so that work runs from the handler queue rather than inside
     * this call, and this path skips device, cover and tag setup. Otherwise the method detects a
     * Zigbee sub-device, chooses a cover and shows the local tags. In both cases a smart creation
     * asks the view to save, an edit loads condition flags, the face flags are read and the source
     * statistic is sent.
     */
    public void initFromIntent() {
        this.autoType = this.activity.getIntent().getIntExtra("isAutoType", -1);
        this.isSmartCreate = this.activity.getIntent().getBooleanExtra("extra_isSmartCreate", false);
        String devId;
        boolean isRoom = false;
        if (this.autoType != -1) {
            isSmartCreate = true;
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int type = getAutoType(SceneEditPresenter.this);
                    if (type != 2) {
                        if (type == 4) {
                            SceneEditPresenter.this.createConditionFromIntent();
                        }
                    } else {
                        runCreateTask(SceneEditPresenter.this);
                    }
                }
            });
        } else {
            devId = this.activity.getIntent().getStringExtra("devId");
            this.isAllDevices = this.activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
            this.zigbeeType = this.activity.getIntent().getStringExtra("zigbee");
            DeviceBean firstDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (firstDeviceBean != null && firstDeviceBean.isZigBeeSubDev()) {
                this.gatewayId = firstDeviceBean.getMeshId();
                this.isZigbeeSubDev = true;
                this.isSmartCreate = true;
            }
            // For SceneEditPresenter3 with a loaded scene, isRoom comes from the scene's local
            // linkage flag; when the scene is panel-bound, the first local Zigbee task on a Zigbee
            // sub-device supplies the gateway mesh id.
            if ((this instanceof SceneEditPresenter3) && this.model.getSceneBean() != null) {
                boolean isBoundForPanel = this.model.getSceneBean().isBoundForPanel();
                isRoom = this.model.getSceneBean().isLocalLinkage();
                if (isBoundForPanel) {
                    Iterator<SceneTask> it = this.model.getActions().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SceneTask next = it.next();
                        String entityId = next.getEntityId();
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                        if (deviceBean != null && deviceBean.isZigBeeSubDev() && SceneTaskUtils.isZigbeeLocalTask(next)) {
                            this.isZigbeeSubDev = true;
                            this.gatewayId = deviceBean.getMeshId();
                            break;
                        }
                    }
                }
            }

            List<String> covers = com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getDefaultCovers();
            this.defaultCovers = covers;
            // With no cached default covers, only a SmartScenePresenter on a Zigbee sub-device
            // falls back to DefaultSceneList.COVERS.
            if (isZigbeeSubDev && (covers == null || covers.isEmpty())) {
                if (this instanceof SmartScenePresenter) {
                    this.defaultCovers = DefaultSceneList.COVERS;
                }
            }
            // A random default cover is chosen only when the view has no image yet. With no
            // default covers, model.getBackground() is used instead.
            if (view.getCoverUrl().isEmpty()) {
                if (this.defaultCovers != null && this.defaultCovers.size() > 0) {
                    Random random = new Random();
                    int index = random.nextInt(this.defaultCovers.size());
                    view.setSceneBackground(null, null, this.defaultCovers.get(index), false);
                } else {
                    view.setSceneBackground(null, null, model.getBackground(), false);
                }
            }

            String createSceneSourceType = this.activity.getIntent().getStringExtra("createSceneSourceType");
            // The local manual tag appears for Zigbee, panel-bound or source-typed launches, and
            // the block below can show it a second time for the same launch.
            if (isZigbeeSubDev || isBoundForPanel() || !TextUtils.isEmpty(createSceneSourceType)) {
                view.showLocalManualTag();
            }
            boolean fromCreateScene = TextUtils.equals(createSceneSourceType, "createScene");
            // Panel type 1 does not count as bound here, a "moment" zigbee type blocks this tag
            // path whatever else holds, and a device id must be present.
            boolean boundForPanel = this.isBoundForPanel() && this.model.getSceneBean().getPanelType() != 1;
            // wiser群组场景，增加入口判断
            boolean isDeviceGroup = "group".equals(zigbeeType) || "shutterGroup".equals(zigbeeType) ||
                            "dimmerGroup".equals(zigbeeType) || "zigbeeSceneGroup".equals(zigbeeType) ||
                            "lightGroup".equals(zigbeeType) || "curtainOpen".equals(zigbeeType) || "curtainClose".equals(zigbeeType);

            if (!"moment".equals(zigbeeType) && (fromCreateScene || boundForPanel || isDeviceGroup)) {
                if (!TextUtils.isEmpty(devId)) {
                    view.showLocalManualTag();
                }
            }
            if (isRoom) {
                view.showLocalSmartTag();
            }
        }
        if (this.isSmartCreate) {
            view.setNeedSave(true);
        } else {
            this.model.loadConditionFlags();
        }
        this.hasFaceDetect = this.activity.getIntent().getBooleanExtra("extra_exist_faceDetect", false);
        this.hasDoorRecognition = this.activity.getIntent().getBooleanExtra("extra_exist_doorreconition", false);
        reportSourceStat();
    }

    /**
     * True only for a non-null, non-empty condition list.
     */
    public final boolean hasConditions(SceneBean sceneBean) {
        return (sceneBean.getConditions() == null || sceneBean.getConditions().isEmpty() ? false : true);
    }

    /**
     * The base cleanup runs first, then the toast is cancelled, the bus registration made in the
     * constructor is removed, and the model and data store are released. The model is cast to
     * BaseModel, so createSceneModel has to return a BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteSuccessToast != null) {
            deleteSuccessToast.cancel();
        }
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) this.model).onDestroy();
        if (this.dataStore != null) {
            this.dataStore.onDestroy();
        }
    }

    /**
     * Builds a synthetic value operation for a power condition: range 0 to Integer.MAX_VALUE, step
     * 1, scale 2 for a smart socket plug and 3 otherwise. The value schema is nested as JSON
     * inside the schema's property, and the schema as JSON inside the action detail. The entry
     * gets id -1, entity type 15, the given dp id and name, type "value" and the operators "<",
     * "==" and ">".
     */
    public TaskListBean buildPowerTask(String devId, String name, int code, String unit) {
        ValueSchemaBean bean = new ValueSchemaBean();
        bean.setMax(Integer.MAX_VALUE);
        bean.setMin(0);
        if (WiserPidUtil.isSmartSocketPlug(devId)) {
            bean.setScale(2);
        } else {
            bean.setScale(3);
        }
        bean.setStep(1);
        bean.setUnit(unit);
        ActionBean actionBean = new ActionBean();
        SchemaBean schema = new SchemaBean();
        schema.setProperty(JSON.toJSONString(bean));
        actionBean.setActDetail(JSON.toJSONString(schema));
        TaskListBean task = new TaskListBean(actionBean);
        task.setDpId(code);
        task.setEntityType(15);
        task.setId(-1L);
        task.setName(name);
        List<String> operators = new ArrayList<>();
        operators.add("<");
        operators.add("==");
        operators.add(">");
        task.setOperators(operators);
        task.setType("value");

        return task;
    }

    /**
     * Delegates straight to model.deleteScene(), the same call checkAndSaveScene makes when no
     * local Zigbee task is found.
     */
    public void refreshActions() {
        model.deleteScene();
    }

    public void markChanged() {
        this.hasChanges = true;
    }

    /**
     * Only records the cover file; unlike the cover event handler, it neither marks a change nor
     * updates the view.
     */
    public void setCoverInfo(String fileName, final String filePath) {
        this.coverFileName = fileName;
        this.coverFilePath = filePath;
    }

    /**
     * Marks a change, stores the match type in the model and shows it; match type 2 is the value
     * for which validateBeforeSave checks for unsupported conditions.
     */
    public void updateSceneStatus(int matchType) {
        this.hasChanges = true;
        this.model.setMatchType(matchType);
        this.view.showConditionMatchType(matchType);
    }

    /**
     * The default covers are passed as an ArrayList extra, so defaultCovers has to be an ArrayList
     * or null for the cast to hold.
     */
    public void openCoverSetting() {
        Intent coverSetting = new Intent(activity, CoverSettingActivity.class);
        coverSetting.putExtra("defaultBg", (ArrayList) defaultCovers);
        ActivityNavigator2.navigate(activity, coverSetting, 0, 0, false);
    }

    public void setRuleScene(boolean isRuleScene) {
        this.isRuleScene = isRuleScene;
    }

    /**
     * Marks a change and stores the flag through model.setTop.
     */
    public void setEnabledFlag(boolean enabled) {
        this.hasChanges = true;
        this.model.setTop(enabled);
    }

    /**
     * Shows an informational dialog with a confirm text and an empty second button text; both
     * callbacks only return true.
     */
    public final void showSpotPriceUnavailable() {
        String title = activity.getString(AppStrings.wiser_spot_price_unavailable_title);
        String content = activity.getString(AppStrings.wiser_spot_price_unavailable_content);
        String confirm = activity.getString(AppStrings.ty_alert_confirm);
        FamilyDialogUtils.p(activity, title, content, confirm, "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return true;
            }

            @Override
            public boolean onConfirm(Object o) {
                return true;
            }
        });
    }

    /**
     * Type 99 replaces the conditions of SceneCacheManager's current scene with a single type 99
     * condition and notifies with index -1. Any other type clears spot price editing and opens the
     * add-condition route for this scene.
     */
    public void selectConditionType(int type) {
        if (type == 99) {
            // manual scene: a single condition of entity type 99
            SceneCondition condition = new SceneCondition();
            condition.setEntityType(99);
            List<SceneCondition> list = new ArrayList<>();
            list.add(condition);
            com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene().setConditions(list);
            SceneTracker.notifyConditionAdded(-1, false);
        } else {
            WiserSpotPriceManager.INSTANCE.setEditing(false);
            SceneRouter.getInstance().addCondition(activity, type, model.getSceneBean().getId());
        }
    }

    @Override
    public void onEventMainThread(CoverUpdateModel coverUpdateModel) {

        if (coverUpdateModel.getType() == 1001) {
            Map params = coverUpdateModel.getMap();
            coverFileName = (String) params.get("fileName");
            coverFilePath = (String) params.get("filePathName");
            hasChanges = true;
            view.setSceneBackground(null, null, "file://" + coverFilePath, true);
        } else {
            Map params = coverUpdateModel.getMap();
            String coverUrl = (String) params.get("cover");
            boolean isUpload = (Boolean) params.get("add");

            if(coverUrl!= null) {
                hasChanges = true;
                view.setSceneBackground(null, null, coverUrl, isUpload);
            }
        }
    }

    /**
     * Device refresh and status events mark the scene changed and redraw the tasks; the channel
     * state event also marks the model modified and edited.
     */
    @Override
    public void onEvent(DeviceRefreshEvent2 deviceRefreshEvent2) {
        this.hasChanges = true;
        this.view.updateTasks(this.model.getActionsList());
    }

    @Override
    public void onEventMainThread(ChannelState channelState) {
        this.hasChanges = true;
        this.model.markModified();
        this.model.markEdited();
        this.view.updateTasks(this.model.getActionsList());
    }

    @Override
    public void onEvent(DeviceStatusEvent deviceStatusEvent) {

        this.hasChanges = true;
        this.view.updateTasks(this.model.getActionsList());
    }

    @Override
    public void onEvent(SceneRefreshEvent2 refreshEvent2) {
    }

    /**
     * The view update goes through runOnUiThread, so the condition list is redrawn on the main
     * thread whichever thread delivers this event.
     */
    @Override
    public void onEvent(ConditionChangedEvent conditionChangedEvent) {
        this.hasChanges = true;
        this.model.markModified();
        this.activity.runOnUiThread(() -> SceneEditPresenter.this.refreshSceneDetail());
    }

    private void refreshSceneDetail() {
        this.view.updateConditions(this.model.getConditionsList());
    }

    @Override
    public void onEvent(FaceDetectEvent faceDetectEvent) {
        throw null;
    }

    /**
     * Sends a statistics event for view types 3 and 1, then runs checkAndSaveScene, which ends in
     * removeRecommendedScene, startLocalConfig or deleteScene on the model, or stops at the
     * offline dialog.
     */
    @Override
    public void onEvent(SceneDeleteData sceneDeleteEvent) {
        if (this.view.getType() == 3) {
            if (statService != null) {

                statService.u1("4jqvdOq4Eqj6blCQBhEa6");

            }
        } else if (this.view.getType() == 1) {
            if (statService != null) {

                statService.u1("428GW0VwesvXd2VIf0BAv");

            }
        }
        checkAndSaveScene();
    }

    /**
     * Without result data the view is only refreshed. Otherwise the change flag, extension name,
     * home-button flag, sceneName and colorHex are all replaced from the extras, and the name is
     * pushed into the view. A pending save is then turned into a save request with save-on-exit
     * switched off.
     */
    public void loadExtensionInfo(Intent data) {
        if (data == null || data.getExtras() == null) {
            this.view.refreshView();
            return;
        }

        BaseBundle extras = data.getExtras();
        // The update flag replaces hasChanges outright, so a false result clears a change flag set
        // by earlier edits.
        hasChanges = extras.getBoolean(SceneExtensionInfoActivity.extraIsSceneUpdate, false);
        extensionValue = extras.getString(SceneExtensionInfoActivity.extraSceneName, "");
        isExtensionEnabled = extras.getBoolean(SceneExtensionInfoActivity.extraIsHomeButtonChecked, true);
        this.sceneName = extras.getString(SceneExtensionInfoActivity.extraIconUrl);
        this.colorHex = extras.getString(SceneExtensionInfoActivity.extraColorString);
        this.view.refreshView();
        this.view.setSceneName(this.extensionValue);

        if (isPendingSave) {
            isPendingSave = false;
            view.setNeedSave(true);
            setSaveOnExit(false);
        }


    }

}
