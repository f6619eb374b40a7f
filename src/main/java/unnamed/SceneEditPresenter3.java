/*
 * Drives the scene edit screen on top of SceneEditPresenter: it fills the view from the model at
 * start, then validates and assembles a SmartSceneBean on save. It chooses between creating,
 * modifying, saving a recommended scene, or configuring Zigbee sub-devices locally first. When the
 * cover changed, the file is uploaded first and a Create, Update or Recommend callback resumes the
 * same branch on the UI thread. pendingBean carries the bean across these asynchronous steps and
 * is read by onEvent. actionsToAdd and actionsToRemove hold the Zigbee diff, which
 * UpdateSuccessRunnable reads through the static accessors.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.WiserSpotPriceManager;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneEditPresenter3 extends SceneEditPresenter implements ZigbeeValidateEvent {

    /**
     * Zigbee actions to push in local configuration. They are rebuilt by saveExistingScene on each
     * save that takes the panel-bound diff path.
     */
    public List<SceneTask> actionsToAdd = new ArrayList<>();
    /**
     * Old Zigbee actions with no matching new action; filled together with actionsToAdd.
     */
    public List<SceneTask> actionsToRemove = new ArrayList<>();
    /**
     * Bean waiting for an asynchronous step. On event type 30, a non-null bean with actions goes
     * to modifyScene; otherwise the screen closes.
     */
    public SmartSceneBean pendingBean;

    public SceneEditPresenter3(Activity activity, ISceneEditView view) {
        super(activity, view);
        // A cached current scene with null or empty conditions sets isRuleScene, which makes
        // isEditingExisting return true.
        isRuleScene = com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene().conditions == null
                || com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene().conditions.isEmpty();
    }

    /**
     * Static setter used by the callback runnables; it returns the same bean.
     */
    public static SmartSceneBean setPendingBean(SceneEditPresenter3 presenter, SmartSceneBean bean) {
        presenter.pendingBean = bean;
        return bean;
    }

    /**
     * Returns the field's list itself, so callers see later clear and add calls.
     */
    public static List getActionsToAdd(SceneEditPresenter3 presenter) {
        return presenter.actionsToAdd;
    }

    public static List getActionsToRemove(SceneEditPresenter3 presenter) {
        return presenter.actionsToRemove;
    }

    @Override
    public IBaseSceneModel createSceneModel() {
        // The model is a SceneEditPresenter2 built with the activity and this presenter's handler.
        return new SceneEditPresenter2(activity, mHandler);
    }

    @Override
    public void initFromIntent() {
        // Set before super.initFromIntent runs; recommended scenes start with saving disabled.
        isSaveEnabled = !model.isRecommended();
        super.initFromIntent();
        // A smart-created, non-recommended scene gets a name built from its first condition and
        // first action, but only when both lists are non-empty; otherwise no name is set. Every
        // other case takes the model's stored name.
        if (activity.getIntent().getBooleanExtra("extra_isSmartCreate", false) && !model.isRecommended()) {
            SmartSceneBean bean = com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene();
            if (bean.getConditions() != null && bean.getConditions().size() > 0 && bean.getActions() != null && !bean.getActions().isEmpty()) {
                extensionValue = SceneTaskUtils.buildSceneName
                        (activity, bean.getConditions().get(0), bean.getActions().get(0));
                view.setSceneName(extensionValue);
            }
        } else {
            extensionValue = model.getSceneName();
            view.setSceneName(model.getSceneName());
        }

        // The show-on-home switch starts on for smart-created scenes even when the model's top
        // flag is false.
        boolean isTopScene = activity.getIntent().getBooleanExtra("extra_isSmartCreate", false) || model.isTop();

        isExtensionEnabled = isTopScene;
        view.setShowOnHomeChecked(isTopScene);
        view.updateTasks(model.getActionsList());
        view.updateConditions(model.getConditionsList());
        view.showConditionMatchType(model.getMatchType());
        view.showUpdateTips(model.hasUnsupportedAction());
        view.refreshView();
    }

    @Override
    public boolean isEditingExisting() {
        return isRuleScene || isZigbeeSubDev;
    }

    @Override
    public void onEvent(PanelDataEvent event) {
        // Type 30 finishes a pending save. With no pending bean, or one whose actions are empty,
        // the activity closes after 100 ms; otherwise the bean goes to modifyScene. Types 40 and
        // 60 reopen the validating dialog and pass the type to retryTasks. Type 50 deletes the
        // scene. Other types do nothing.
        if (event.getType() == 30) {
            if (pendingBean == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.finishActivity();
                    }
                }, 100);
            } else {
                if (!pendingBean.getActions().isEmpty()) {
                    model.modifyScene(pendingBean);
                } else {
                    mHandler
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.finishActivity();
                                }
                            }, 100);
                }
            }
        } else if (event.getType() == 40 || event.getType() == 60) {
            view.showZigbeeValidatingDialog();
            model.retryTasks(event.getType());
        } else if (event.getType() == 50) {
            model.deleteScene();
        }
    }

    @Override
    public void setSaveOnExit(boolean isCoverChanged) {
        // Nothing is saved when validateBeforeSave fails. A null or empty id on the cached current
        // scene selects the create path; any other id selects the update path.
        if (validateBeforeSave()) {
            if (TextUtils.isEmpty(com.tuya.smart.scene.base.manager.SceneCacheManager.getInstance().getCurrentScene().getId())) {
                saveNewScene(isCoverChanged);
            } else {
                saveExistingScene(isCoverChanged);
            }
        }
    }

    /**
     * Each validation failure sends message 1107 to the handler with a Result holding the text,
     * then returns before any upload or save. The checks run in order: conditions, then actions,
     * then getActionsError.
     */
    public final void saveNewScene(boolean isCoverChanged) {
        SmartSceneBean bean = new SmartSceneBean();
        List<SceneCondition> conditions;
        List<SceneTask> actions;
        conditions = model.getConditions();
        actions = model.getActions();
        if (conditions == null || conditions.size() == 0) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("", activity.getString(R.string.conditions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }

        if (actions == null || actions.size() == 0) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("", activity.getString(R.string.actions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }

        String actionRes = SceneTaskUtils.getActionsError(actions);
        if (!TextUtils.isEmpty(actionRes)) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("", actionRes);
            mHandler.sendMessage(msg);
            return;
        }

        // When hasFlsDevice is true, the save stops here without sending a message from this
        // method.
        if (hasFlsDevice(conditions)) {
            return;
        }

        bean.setPreConditions(model.getSceneBean().getPreConditions());

        bean.setName(view.getSceneName());
        bean.setConditions(conditions);
        bean.setActions(actions);
        bean.setCoverIcon(getSceneName());
        bean.setCoverColor(getColorHex());
        bean.setTop(isExtensionEnabled);
        // New scenes are saved disabled.
        bean.setEnabled(false);
        // A match type of 0 is stored as 1; for example, 0 becomes 1 and 2 stays 2.
        bean.setMatchType(model.getMatchType() == 0 ? 1 : model.getMatchType());

        List<SceneTask> zigbeeTasks = new ArrayList<>();

        // Non-device executors are skipped before the device lookup. Entity ids with no cached
        // DeviceBean are ignored.
        for (SceneTask task : bean.getActions()) {
            if (SceneTaskUtils.isNonDeviceExecutor(task.getActionExecutor())) {
                continue;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                zigbeeTasks.add(task);
            }
        }

        rotateLoopsInConditions(bean);

        // With a changed cover, the upload runs first and CreateSceneCallback repeats the else
        // branch using the uploaded value as the background. Without a cover change, the
        // background comes from the view.
        if (isCoverChanged) {
            LoadingDialogUtils.showLoading(activity);
            dataStore.uploadFile(coverFileName, new File(coverFilePath), new CreateSceneCallback
                    (this, bean, zigbeeTasks));
        } else {
            bean.setBackground(view.getSceneBackground());
            // Local configuration starts only when the base flag isZigbeeSubDev is set and at
            // least one Zigbee task exists.
            if (isZigbeeSubDev && !zigbeeTasks.isEmpty()) {
                pendingBean = bean;
                view.showZigbeeValidatingDialog();
                model.configLocalScene(zigbeeTasks, new ArrayList<SceneTask>());
            } else {
                resolveTasksAndConditions(bean);
                model.createScene(bean);
            }
        }
    }

    /**
     * Builds the updated bean from the model. If Zigbee sub-devices are involved on a panel-bound
     * device scene, it diffs old and new Zigbee actions and configures them locally; otherwise it
     * modifies the scene or saves it as recommended. A null or empty action list ends in message
     * 1107.
     */
    public final void saveExistingScene(boolean isCoverChanged) {
        SmartSceneBean bean = new SmartSceneBean();
        bean.setName(view.getSceneName());
        List<SceneCondition> conditions = model.getConditions();
        // Only in SmartEditActivity are empty conditions rejected and spot-price conditions
        // refused with an alert.
        if (activity instanceof SmartEditActivity) {
            if (conditions == null || conditions.isEmpty()) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("", activity.getString(R.string.conditions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            boolean hasWiser = WiserSpotPriceManager.INSTANCE.hasSpotPriceCondition(conditions);
            if (hasWiser) {
                view.showAlertDialog(activity.getString(R.string.wiser_scene_not_support_these_condition));
                return;
            }
        }

        List<SceneTask> actions = model.getActions();
        // The model's pending tasks serve as the old action set compared with the edited actions.
        List<SceneTask> oldActions = model.getPendingTasks();
        if (actions != null && !actions.isEmpty()) {
            String actionRes = SceneTaskUtils.getActionsError(actions);
            if (!TextUtils.isEmpty(actionRes)) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("", actionRes);
                mHandler.sendMessage(msg);
                return;
            }

            if (hasFlsDevice(conditions)) {
                return;
            }

            boolean isLLZigBee = false;

            // The Zigbee check runs only for scenes that are not local linkages and whose stored
            // conditions are null, empty, or a single condition of entity type 99. isLLZigBee
            // becomes true if any new action, or failing that any old action, targets a cached
            // Zigbee sub-device.
            if (!model.getSceneBean().isLocalLinkage() && (model.getSceneBean().getConditions() == null || model.getSceneBean().getConditions().isEmpty() || model.getSceneBean().getConditions().size() == 1 && model.getSceneBean().getConditions().get(0).getEntityType() == 99)) {
                for (SceneTask action : actions) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(action.getEntityId());
                    if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                        isLLZigBee = true;
                        break;
                    }
                }
                if (!isLLZigBee) {
                    for (SceneTask oldAction : oldActions) {
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(oldAction.getEntityId());
                        if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                            isLLZigBee = true;
                            break;
                        }
                    }
                }
            }

            // Fields the editor does not change are copied from the stored scene bean. Cover color
            // and icon fall back to the stored values when the presenter returns null.
            bean.setPreConditions(model.getSceneBean().getPreConditions());
            bean.setBoundForPanel(model.getSceneBean().isBoundForPanel());
            bean.setConditions(conditions);
            bean.setActions(actions);
            bean.setCoverColor(getColorHex() != null ? getColorHex() : model.getSceneBean().getCoverColor());
            bean.setCoverIcon(getSceneName() != null ? getSceneName() : model.getSceneBean().getCoverIcon());
            bean.setTop(model.isTop());
            bean.setId(model.getSceneBean().getId());
            bean.setMatchType(model.getMatchType() == 0 ? 1 : model.getMatchType());
            bean.setNewLocalScene(model.getSceneBean().isNewLocalScene());
            bean.setLocalLinkage(model.getSceneBean().isLocalLinkage());
            rotateLoopsInConditions(bean);
            // The enabled state is kept from the stored scene, unlike new scenes, which are saved
            // disabled.
            bean.setEnabled(model.getSceneBean().isEnabled());

            // The diff path needs all three conditions: a Zigbee action, a bound panel of either
            // kind, and a device scene.
            boolean isWithPanel = isBoundForPanel() || isWiFiPanelBound();

            if (isLLZigBee && isWithPanel && model.isDeviceScene()) {

                List<String> listDeleteIds = new ArrayList<>();
                List<String> listAddIds = new ArrayList<>();

                // These are fields, so the previous save's diff must be dropped before rebuilding.
                actionsToRemove.clear();
                actionsToAdd.clear();

                List<SceneTask> copyOld = SceneTaskUtils.copyTasks(oldActions);
                List<SceneTask> copyNew = SceneTaskUtils.copyTasks(actions);

                // Only online Zigbee sub-device actions are considered for removal. An old action
                // is kept if some new action has the same entity id, a property map of the same
                // size, and at least one key with an equal value; otherwise it is removed.
                // Example: old {a:1,b:2} against new {a:1,b:3} is kept, because the sizes match
                // and a matches.
                for (int i = 0; i < copyOld.size(); i++) {
                    SceneTask oldAction = copyOld.get(i);
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(oldAction.getEntityId());
                    if (deviceBean != null && deviceBean.getIsOnline()) {
                        if (deviceBean.isZigBeeSubDev()) {
                            boolean shouldDelete = true;
                            for (SceneTask sceneTask : copyNew) {
                                if (!TextUtils.equals(sceneTask.getEntityId(), oldAction.getEntityId())) {
                                    continue;
                                }
                                Map<String, Object> firstMap = oldAction.getExecutorProperty();
                                Map<String, Object> secondMap = sceneTask.getExecutorProperty();
                                if (firstMap.size() != secondMap.size()) {
                                    continue;
                                }
                                boolean isCompatibleSize = false;
                                for (Map.Entry entry: firstMap.entrySet()) {
                                    Object key = entry.getKey();
                                    if (secondMap.containsKey(key) && entry.getValue().equals(secondMap.get(key))) {
                                        isCompatibleSize = true;
                                    }
                                }
                                if (!isCompatibleSize) {
                                    continue;
                                }

                                shouldDelete = false;
                                break;
                            }

                            if (shouldDelete) {
                                actionsToRemove.add(oldAction);
                                listDeleteIds.add(oldAction.getEntityId());
                            }

                        }
                    }
                }

                // An online Zigbee action whose entity id is in listDeleteIds is always added. Any
                // other such action is added unless an old action with the same id has every one
                // of its properties present and equal in the new map; extra new keys don't count.
                // Example: old {a:1} against new {a:1,c:5} is not added, while old {a:1} against
                // new {a:2} is added.
                for (int i = 0; i < copyNew.size(); i++) {
                    SceneTask newAction = copyNew.get(i);
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(newAction.getEntityId());
                    if (deviceBean != null && deviceBean.getIsOnline()) {
                        if (deviceBean.isZigBeeSubDev()) {
                            boolean isChange = true;
                            if (!listDeleteIds.contains(newAction.getEntityId())) {
                                for (SceneTask oldAction : copyOld) {
                                    if (oldAction.getEntityId() != null && oldAction.getEntityId().equals(newAction.getEntityId())) {
                                        boolean isAllSame = true;

                                        Map<String, Object> oldMap = oldAction.getExecutorProperty();

                                        for (Map.Entry set  : oldMap.entrySet()) {
                                            Object newValue = newAction.getExecutorProperty().get(set.getKey());
                                            if (newValue == null || !newValue.equals(set.getValue())) {
                                                isAllSame = false;
                                            }
                                        }

                                        if (isAllSame) {
                                            isChange = false;
                                        }
                                    }
                                }
                            }
                            if (isChange) {
                                actionsToAdd.add(newAction);
                                listAddIds.add(newAction.getEntityId());
                            }
                        }
                    }
                }

                // Adds any remaining new action whose entity already appears in listAddIds, such
                // as an unchanged second action on a device whose other action changed. Every
                // action for that entity then ends up in actionsToAdd.
                for (SceneTask newAction : copyNew) {
                    if (listAddIds.contains(newAction.getEntityId()) && !actionsToAdd.contains(newAction)) {
                        actionsToAdd.add(newAction);
                    }
                }

                // UpdateSceneCallback repeats the else branch after the upload, reading the
                // actionsToAdd and actionsToRemove fields filled above.
                if (isCoverChanged) {
                    LoadingDialogUtils.showLoading(activity);
                    dataStore.uploadFile(coverFileName, new File(coverFilePath), new UpdateSceneCallback
                            (this, bean));
                } else {
                    bean.setBackground(view.getSceneBackground());
                    pendingBean = bean;
                    String commonString = model.getSceneBean().getCommonField();
                    // A non-null commonField sends the diff to configLocalScene, and the
                    // validating dialog appears only when it contains one of the listed group or
                    // curtain markers. A null commonField falls back to a plain resolve and
                    // modify.
                    if (commonString != null) {
                        if (commonString.contains("group") || commonString.contains("dimmerGroup") || commonString
                                .contains("shutterGroup") || commonString.contains("zigbeeSceneGroup") || commonString
                                .contains("lightGroup") || commonString.contains("curtainClose") || commonString.contains
                                ("curtainOpen")) {
                            view.showZigbeeValidatingDialog();
                        }
                        model.configLocalScene(actionsToAdd, actionsToRemove);
                    } else {
                        resolveTasksAndConditions(bean);
                        model.modifyScene(bean);
                    }

                }
            } else {
                // With a changed cover, RecommendSceneCallback finishes this branch after the
                // upload. In both cases the bean ends up in pendingBean.
                if (isCoverChanged) {
                    LoadingDialogUtils.showLoading(activity);
                    dataStore.uploadFile(coverFileName, new File(coverFilePath), new
                            RecommendSceneCallback(this, bean));
                } else {
                    bean.setBackground(view.getSceneBackground());
                    pendingBean = bean;
                    if (model.getSceneBean().isRecommended())
                        model.saveRecommendedScene(bean);
                    else {
                        resolveTasksAndConditions(bean);
                        model.modifyScene(bean);
                    }
                }
            }

        } else {
            // Reached when the edited action list is null or empty.
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("", activity.getString(R.string.actions_not_empty));
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
