/*
 * Presenter for adding or editing a smart scene. setSaveOnExit validates the model's conditions
 * and actions, reporting the first problem to mHandler as message 1107 with a Result code. It then
 * builds a fresh SmartSceneBean from the model and the view. Finally it either uploads the cover
 * file, with SceneSaveListener and SaveSuccessRunnable finishing the save, or saves at once
 * through a model call chosen by isZigbeeSubDev and zigbeeType. The sceneBean and sceneTasks
 * fields are shared with those runnables and with onEvent, which completes a pending save when
 * panel event 20 arrives.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SmartScenePresenter extends SceneEditPresenter implements ZigbeeValidateEvent {

    /**
     * Set just before a Zigbee save; while it is null, onEvent ignores event type 20.
     */
    public SmartSceneBean sceneBean;
    /**
     * Copy of the actions taken on each setSaveOnExit call, used to refill a pending bean whose
     * action list is empty.
     */
    public List<SceneTask> sceneTasks;

    public SmartScenePresenter(Activity sceneAddActivity, ISceneEditView iSceneEditView) {
        super(sceneAddActivity, iSceneEditView);
    }

    @Override
    public IBaseSceneModel createSceneModel() {
        // The model is given the activity and mHandler, the same handler that receives the 1107
        // validation messages.
        return new SceneDataPresenter(activity, mHandler);
    }

    @Override
    public void initFromIntent() {
        super.initFromIntent();
        // Clears the conditions shown in the view once the base class has read the intent.
        view.updateConditions(new ArrayList<>());
    }

    @Override
    public boolean isEditingExisting() {
        return isRuleScene || isZigbeeSubDev || isAllDevices;
    }

    @Override
    public void onEvent(PanelDataEvent panelDataEvent) {
        // Type 20 finishes the pending save: any failed task cancels it with a toast, "group" is
        // saved as "zigbeeGroup", and every other type creates the scene.
        if (panelDataEvent.getType() == 20) {
            if (sceneBean != null) {
                List<SceneTask> failedTasks = panelDataEvent.getTasks();
                if (failedTasks != null && failedTasks.size() > 0) {
                    ToastUtil2.showToast(activity, activity.getString(StringRes7.sewiser_scene_group_add_error));
                    return;
                }
                if (zigbeeType != null && zigbeeType.equals("group")) {
                    if (sceneBean.getActions().size() == 0) {
                        sceneBean.setActions(sceneTasks);
                    }
                    model.saveScene(sceneBean, "zigbeeGroup");
                } else {
                    model.createScene(sceneBean);
                }
            }
        } else if (panelDataEvent.getType() == 40) {
            view.showLoading();
            // Type 40 shows the loading view and asks the model to retry, passing the event type
            // along.
            model.retryTasks(panelDataEvent.getType());
        }
    }

    @Override
    public void setSaveOnExit(boolean isSaveOnExit) {
        if (!validateBeforeSave()) {
            return;
        }

        SmartSceneBean newBean = new SmartSceneBean();

        List<SceneCondition> scenePreConditions = model.getConditions();
        List<SceneTask> tasks = model.getActions();

        // The copy is replaced before the emptiness checks, so it changes even when this call is
        // then rejected.
        sceneTasks = new ArrayList<>();
        if (tasks != null) {
            sceneTasks.addAll(tasks);
        }

        // Checks run in order and the first failure wins: code 100001 for empty conditions,
        // checked only from SmartAddActivity, then 100002 for no actions, then 100003 for any
        // error text from getActionsError.
        if (activity instanceof SmartAddActivity && (scenePreConditions == null || scenePreConditions.size() == 0)) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("100001", activity.getString(StringRes7.conditions_not_empty));
            mHandler.sendMessage(msg);
            return;
        } else if (tasks == null || tasks.size() == 0) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new Result("100002", activity.getString(StringRes7.actions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }
        String msg = SceneTaskUtils.getActionsError(tasks);
        if (!TextUtils.isEmpty(msg)) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100003", msg);
            mHandler.sendMessage(message);
            return;
        }

        // A true result from hasFlsDevice ends the save here without sending any message to
        // mHandler.
        if (hasFlsDevice(scenePreConditions)) {
            return;
        }
        // Preconditions come from the model's existing scene bean, not from the condition list
        // checked above.
        newBean.setPreConditions(model.getSceneBean().getPreConditions());
        newBean.setName(view.getSceneName());

        newBean.setConditions(scenePreConditions);
        newBean.setActions(tasks);
        // The cover icon is set from getSceneName(), while the name itself comes from
        // view.getSceneName().
        newBean.setCoverIcon(getSceneName());
        newBean.setCoverColor(getColorHex());
        newBean.setTop(isExtensionEnabled);
        // Match type 0 becomes 1 and any other value is kept, so 0 maps to 1 and 2 stays 2.
        newBean.setMatchType(model.getMatchType() == 0 ? 1 : model.getMatchType());

        // 筛选 Zigbee 子设备任务
        List<SceneTask> tempZigBeeTasks = new ArrayList<>();
        // Tasks with a non-device executor are skipped, and a task counts as Zigbee only when the
        // SDK's cache knows its device id and marks that device as a Zigbee sub-device.
        for (SceneTask task : newBean.getActions()) {
            if (SceneTaskUtils.isNonDeviceExecutor(task.getActionExecutor())) {
                continue;
            }
            final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                tempZigBeeTasks.add(task);
            }
        }

        rotateLoopsInConditions(newBean);

        // 保存场景
        if (isSaveOnExit) {
            LoadingDialogUtils.showLoading(activity);
            // The save continues in SceneSaveListener, whose runnables close this loading dialog
            // on both success and failure.
            dataStore.uploadFile(coverFileName, new File(coverFilePath), new SceneSaveListener(this, newBean, tasks));
        } else {
            List<SceneCondition> conditions = newBean.getConditions();
            // Same check gate as SaveSuccessRunnable: a true result from isCheckPassed shows the
            // tip and stops the save.
            if (conditions == null || conditions.isEmpty() || conditions.get(0).getEntityType() == 99) {
                if (isCheckPassed(0)) {
                    view.showCheckTip(true);
                    return;
                }
            } else {
                if (isCheckPassed(1)) {
                    view.showCheckTip(false);
                    return;
                }
            }
            // Without an upload, the background comes from the view instead of an upload result.
            newBean.setBackground(view.getSceneBackground());
            // The Zigbee path needs isZigbeeSubDev and also at least one task that was filtered as
            // Zigbee.
            if (isZigbeeSubDev && !tempZigBeeTasks.isEmpty()) {
                sceneBean = newBean;
                if (zigbeeType != null && (zigbeeType.equals("dimmerGroup") || zigbeeType.equals("shutterGroup")
                        || zigbeeType.equals("zigbeeSceneGroup") || zigbeeType.equals("lightGroup")
                        || zigbeeType.equals("curtainOpen") || zigbeeType.equals("curtainClose")
                )) {
                    if (sceneBean.getActions().size() == 0) {
                        sceneBean.setActions(sceneTasks);
                    }
                    model.saveWithDeviceIds(sceneBean, zigbeeType);
                } else if ("moment".equals(zigbeeType)) {
                    resolveTasksAndConditions(newBean);
                    model.saveScene(newBean, zigbeeType);
                } else if ("cloudMoment".equals(zigbeeType)) {
                    resolveTasksAndConditions(newBean);
                    model.createScene(newBean);
                } else {
                    view.showLoading();
                    // Only the filtered Zigbee tasks are sent for local configuration.
                    model.configLocalScene(tempZigBeeTasks, new ArrayList<>());
                }
            } else if ("group".equals(zigbeeType) || "moment".equals(zigbeeType)) {
                // "group" and "moment" are saved under their type; "cloudMoment" and every other
                // type, null included, create a new scene.
                resolveTasksAndConditions(newBean);
                model.saveScene(newBean, zigbeeType);
            } else if ("cloudMoment".equals(zigbeeType)) {
                resolveTasksAndConditions(newBean);
                model.createScene(newBean);
            } else {
                resolveTasksAndConditions(newBean);
                model.createScene(newBean);
            }
        }
    }
}
