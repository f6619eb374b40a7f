package com.tuya.smart.scene.edit.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

/**
 * The scene editor screen (WiserBaseSceneActivity and its add/edit modes) as its presenters
 * (SceneEditPresenter and subclasses) drive it.
 */
public interface ISceneEditView {

    /** 0 new tap-to-run scene, 1 edit tap-to-run, 2 new automation, 3 edit automation. */
    int getType();

    void showSceneNameDialog(boolean isManualMode);

    void updateTasks(List<SceneTask> sceneTasks);

    void updateConditions(List<SceneCondition> sceneConditions);

    void setSceneName(String sceneName);

    String getSceneName();

    void finishActivity();

    String getCoverUrl();

    String getSceneBackground();

    void refreshView();

    void showToast(String msg);

    void showLoading();

    void setShowOnHomeChecked(boolean isDisplay);

    boolean isShowOnHomeChecked();

    void showConditionMatchType(int type);

    void setNeedSave(boolean isNeedSave);

    void showZigbeeValidatingDialog();

    void showZigbeeDeletingDialog();

    void startZigbeeValidate(Map<String, Object> map);

    void onZigbeeTaskDone(Map<String, Object> map);

    void showLocalSmartTag();

    void showLocalManualTag();

    void dismissZigbeeDialog();

    void showUpdateTips(boolean show);

    void setSceneBackground(String error, String sceneName, String sceneBg, boolean isDefault);

    void showAlertDialog(String message);

    /** The scene count limit is reached for tap-to-run scenes (true) or automations (false). */
    void showCheckTip(boolean isManual);

    void showTipDialog(String title, String content, String tag);

    void showPirDialog();

    void updateEffectivePeriod();

    String getSceneDeviceId();

    String getGroupId();
}
