package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.List;

/** The state of a running scene's actions, as its run page reads it (see SceneExecuteModelImpl). */
public interface ISceneExecuteModel {
    /** Marks the actions of online devices that have not reported as timed out; true when any was. */
    boolean markTimedOutTasks();

    /** Marks the delay before this action as over. */
    void markDelayFinished(SceneTaskWrapper taskWrapper);

    /** As markTimedOutTasks, for the actions of one device. */
    boolean markTimedOutTasksOf(String entityId);

    /** Loads the scene again. */
    void requestSceneDetail(String sceneId, SceneCacheDataManager.SceneDataDetailRequestListener listener);

    /** The delays (seconds) of the delayed actions, in the order of getDelayedTasks. */
    List<Integer> getDelayTimes();

    /** The scene's name. */
    String getSceneName();

    /** The status rows of the scene's actions (built again with refresh). */
    List<SceneTaskWrapper> getTaskWrappers(SmartSceneBean scene, boolean refresh);

    /** The actions that run after a delay. */
    List<SceneTaskWrapper> getDelayedTasks();

    void onDestroy();
}
