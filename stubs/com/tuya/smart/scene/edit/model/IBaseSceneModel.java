// Stand-in for the scene editor module's model contract: the scene being created or edited (its
// name, conditions, actions and flags) and the cloud calls that save, change or delete it. The
// app's own SceneEditModel (and its new-scene and edit subclasses) implements it.
package com.tuya.smart.scene.edit.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface IBaseSceneModel {
    boolean isDeviceScene();

    boolean isEditMode();

    boolean isRecommended();

    boolean hasUnsupportedAction();

    void setTop(boolean enabled);

    void setMatchType(int matchType);

    void setSceneName(String name);

    List<SceneCondition> getConditions();

    List<SceneCondition> getConditionsList();

    void addCondition(SceneCondition condition, int position);

    void removeCondition(SceneCondition condition, int position);

    String getSceneName();

    boolean isTop();

    String getBackground();

    int getMatchType();

    boolean isEdited();

    void markEdited();

    boolean isModified();

    void markModified();

    SmartSceneBean getSceneBean();

    void saveWithDeviceIds(SmartSceneBean smartSceneBean, String oldSceneId);

    void saveScene(SmartSceneBean smartBean, String oldSceneId);

    void modifyScene(SmartSceneBean smartBean);

    void createScene(SmartSceneBean smartBean);

    void saveRecommendedScene(SmartSceneBean smartBean);

    void deleteScene();

    void removeRecommendedScene();

    void enableScene(String id);

    void loadConditionFlags();

    List<SceneTask> getActions();

    List<SceneTask> getActionsList();

    List<SceneCondition> getConditionsByEntityId(String deviceId);

    void updateTask(SceneTask task, int pos);

    void removeTask(SceneTask task, int pos);

    List<SceneTask> getPendingTasks();

    void onDestroy();

    void startLocalConfig(List<SceneTask> tasks);

    void configLocalScene(List<SceneTask> needAddSceneTasks, List<SceneTask> needDeleteSceneTasks);

    void retryTasks(int mode);
}
